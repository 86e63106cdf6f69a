/*
 * Drives one AppActivity through setup, a configuration change, a new intent, a stop and restart,
 * a second resume, and destroy. It then checks through ShadowLog that every forwarded call reached
 * the K9Sdk stub with this activity as its argument.
 */
package com.braranix.tzgs.kw9665;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;

import com.game.platform.PlatformKuaiwan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Joins every message under one tag with newlines, so a contains check can match anywhere in
	 * the log, including lines from earlier calls.
	 */
	private static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}

	@Test
	public void startsThePlatformAndForwardsTheLifecycle() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		assertSame(activity, PlatformKuaiwan.getGameActivity());
		// The platform reports its start under the JNI_GameSdk tag, which shows that initPlatform
		// ran during setup.
		assertTrue(logs("JNI_GameSdk").contains("初始化成功"));
		assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
		// Reading windowBackground from the activity's theme shows that the splash drawable is its
		// window background.
		TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		assertEquals(R.drawable.kwp_dr_splash, theme.getResourceId(0, 0));

		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Only restart() drives onRestart, so it has to come after stop() for the loop below to
		// find that call.
		controller.configurationChange(landscape).newIntent(new Intent()).pause().stop().restart();
		// Called directly with arbitrary codes, null data and empty arrays, because only the start
		// of each log line is checked.
		activity.onActivityResult(1, 0, null);
		activity.onRequestPermissionsResult(2, new String[0], new int[0]);
		controller.resume().pause().stop().destroy();
		for (String call : new String[] {"onCreate", "onStart", "onRestart", "onResume", "onNewIntent", "onPause",
				"onStop", "onDestroy", "onActivityResult", "onRequestPermissionsResult", "onConfigurationChanged"}) {
			// The stub logs each call as its name, a space and the activity's toString, so this
			// prefix also matches the onNewIntent and onActivityResult lines, which carry more
			// arguments.
			assertTrue(call, logs("K9Sdk").contains(call + " " + activity));
		}
	}
}
