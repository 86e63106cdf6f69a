// Stand-in for the K9 channel SDK (sign-in and billing are not rebuilt).
package com.misgray.abstractsdk.out;

public class K9LoginResult {
	private final String userName, userId, sessionid;

	K9LoginResult(String userName, String userId, String sessionid) {
		this.userName = userName;
		this.userId = userId;
		this.sessionid = sessionid;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getSessionid() {
		return sessionid;
	}
}
