// Stand-in for the K9 channel SDK (sign-in and billing are not rebuilt).
package com.misgray.abstractsdk.out;

public interface K9PayCallback {
	void onPaySuccess();

	void onPayFail(String errorMsg);

	void onPayCancel();
}
