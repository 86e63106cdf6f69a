/*
 * Each override calls the Activity superclass method first and then passes the same arguments to
 * the same-named static PlatformKuaiwan method, so the SDK sees each event after the framework has
 * handled it. onCreate differs in shape: it builds the view first and then calls initPlatform with
 * this activity.
 */
package com.braranix.tzgs.kw9665;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.platform.PlatformKuaiwan;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/** The app's start: shows the game's GL view and forwards each lifecycle call to the channel SDK. */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Building the view also stores it as the static instance that
		// Cocos2dxGLSurfaceView.getInstance() returns, and this happens before initPlatform runs.
		setContentView(new Cocos2dxGLSurfaceView(this));
		// After this call PlatformKuaiwan.getGameActivity() returns this activity, which
		// AppActivityTest checks right after setup.
		PlatformKuaiwan.initPlatform(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformKuaiwan.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformKuaiwan.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformKuaiwan.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformKuaiwan.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformKuaiwan.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformKuaiwan.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformKuaiwan.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformKuaiwan.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PlatformKuaiwan.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PlatformKuaiwan.onConfigurationChanged(newConfig);
	}
}
