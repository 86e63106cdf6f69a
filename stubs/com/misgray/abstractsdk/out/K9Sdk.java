// Stand-in for the K9 channel SDK (sign-in and billing are not rebuilt): init succeeds, login signs in
// a guest kept on this device, pay answers unpaid, and the rest is logged.
package com.misgray.abstractsdk.out;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

/**
 * Answers every call locally, with no channel server: init reports success at once, login reuses
 * or creates a random guest id kept in the k9_guest preferences and gives it a fresh session id,
 * loginOut clears that session and calls the last login callback's onSwitchAccount, pay fails with
 * "unpaid" while the paid flag stays false, and the lifecycle hooks only log.
 */
public class K9Sdk {
	public static final String TAG = "K9Sdk";
	private static final K9Sdk INSTANCE = new K9Sdk();

	/** Billing is not rebuilt: unpaid unless test code sets it. */
	private boolean paid = false;
	private K9LoginCallback loginCallback;
	private String sessionId;

	public static K9Sdk getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, K9InitCallback callback) {
		Log.i(TAG, "init");
		callback.onInitSuccess();
	}

	public void login(Activity activity, K9LoginCallback callback) {
		SharedPreferences guest = activity.getSharedPreferences("k9_guest", Activity.MODE_PRIVATE);
		String userId = guest.getString("userId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString().replace("-", "");
			guest.edit().putString("userId", userId).apply();
		}
		loginCallback = callback;
		sessionId = UUID.randomUUID().toString();
		Log.i(TAG, "login " + userId + " session " + sessionId);
		callback.onLoginSuccess(new K9LoginResult("guest_" + userId.substring(0, 8), userId, sessionId));
	}

	public void loginOut() {
		Log.i(TAG, "loginOut session " + sessionId + " ended");
		sessionId = null;
		if (loginCallback != null) {
			loginCallback.onSwitchAccount();
		}
	}

	public void pay(Activity activity, K9PayParams p, K9PayCallback callback) {
		Log.i(TAG, "pay order=" + p.gameOrderId + " product=" + p.productName + " (" + p.showGoodsName + ") count="
				+ p.buyNum + " price=" + p.price + " role=" + p.roleId + "/" + p.roleName + "/" + p.roleLevel
				+ " server=" + p.serverId + "/" + p.serverName);
		if (paid) {
			callback.onPaySuccess();
		} else {
			callback.onPayFail("unpaid");
		}
	}

	public void showExitGameDlg(Activity activity, final K9GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> {
					callback.onGameDestroyResource();
					callback.onGameExit();
				})
				.setNegativeButton("Cancel", (dialog, which) -> callback.cancelExit())
				.setCancelable(false)
				.show();
	}

	public void collectData(Activity activity, K9RoleInfo r, boolean flag) {
		Log.i(TAG, "collectData role=" + r.roleId + "/" + r.roleName + " level=" + r.roleLevel + " vip=" + r.vip
				+ " balance=" + r.balance + " party=" + r.partyName + " server=" + r.serverId + "/" + r.serverName
				+ " " + flag);
	}

	public void onCreate(Activity activity) { Log.i(TAG, "onCreate " + activity); }
	public void onStart(Activity activity) { Log.i(TAG, "onStart " + activity); }
	public void onRestart(Activity activity) { Log.i(TAG, "onRestart " + activity); }
	public void onResume(Activity activity) { Log.i(TAG, "onResume " + activity); }
	public void onNewIntent(Activity activity, Intent intent) { Log.i(TAG, "onNewIntent " + activity + " " + intent); }
	public void onPause(Activity activity) { Log.i(TAG, "onPause " + activity); }
	public void onStop(Activity activity) { Log.i(TAG, "onStop " + activity); }
	public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy " + activity); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + activity + " " + requestCode + " " + resultCode);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + activity + " " + requestCode + " " + Arrays.toString(permissions)
				+ " " + Arrays.toString(grantResults));
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged " + activity + " orientation " + newConfig.orientation);
	}
}
