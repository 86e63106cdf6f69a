/*
 * Each test sets up a fresh AppActivity, calls one static entry point and then reads ShadowLog.
 * The K9Sdk tag shows what reached the SDK stub, and the Cocos2dxLuaJavaBridge tag shows which Lua
 * function got which string and when it was released. logs() idles the main looper first, so that
 * work posted there (the GL view stub's queued events and dialog clicks) has run before anything
 * is read. K9Sdk is a static singleton, so a flag changed on it must be put back.
 */
package com.game.platform;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.braranix.tzgs.kw9665.AppActivity;
import com.misgray.abstractsdk.out.K9Sdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Each job that the game's Lua scripts call, on the started app, read from what Lua and the SDK received. */
@RunWith(RobolectricTestRunner.class)
public class LuaCallsTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static String logs(String tag) {
		shadowOf(getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}

	private static String lua() {
		return logs(Cocos2dxLuaJavaBridge.TAG);
	}

	@Test
	public void loginAnswersTheGuestAndReleasesTheFunction() throws Exception {
		PlatformKuaiwan.login(7);
		// Captures the guest's user id and session id from the stub's line "login <userId> session
		// <sessionId>".
		Matcher guest = Pattern.compile("login (\\w+) session (\\S+)").matcher(logs(K9Sdk.TAG));
		assertTrue(guest.find());
		// Lua gets "success|<userId>|<sessionId>", and the function is released on the very next
		// line. For function 7 the log is "function 7 received success|…|…" followed by "function
		// 7 released".
		assertTrue(lua().contains("function 7 received success|" + guest.group(1) + "|" + guest.group(2)
				+ "\nfunction 7 released"));

		// Clearing PlatformKuaiwan's private static initSuccess by reflection makes login take its
		// failure path, which must still answer "faild" and release the function.
		Field initSuccess = PlatformKuaiwan.class.getDeclaredField("initSuccess");
		initSuccess.setAccessible(true);
		initSuccess.set(null, false);
		PlatformKuaiwan.login(8);
		assertTrue(lua().endsWith("function 8 received faild\nfunction 8 released"));
	}

	@Test
	public void logoutEndsTheSessionAndSwitchesAccount() {
		PlatformKuaiwan.login(1);
		PlatformKuaiwan.logout(2);
		// The 36-character pattern matches UUID.toString, so this passes only if login(1) has
		// first set a session for loginOut to end.
		assertTrue(logs(K9Sdk.TAG).matches("(?s).*loginOut session [0-9a-f-]{36} ended.*"));
		// loginOut calls onSwitchAccount on the stored login callback, which reaches Lua as the
		// global floatSwitchAccount with an empty string.
		assertTrue(lua().endsWith("global floatSwitchAccount received "));
	}

	@Test
	public void switchAccountStoresTheFunctionForTheNextReply() {
		PlatformKuaiwan.switchAccount(9);
		// recallLua sends its string to the function id that switchAccount stored, here 9.
		PlatformKuaiwan.recallLua("success|u|s");
		assertTrue(lua().contains("function 9 received success|u|s"));
	}

	@Test
	public void payAnswersUnpaidUntilTestCodeSetsItPaid() throws Exception {
		PlatformKuaiwan.pay(10, "o1", "gems", 6, "r1", "hero", "5", "s1", "one");
		// A price argument of 6 reaches the SDK as 600 (hundredths), with a count of 1 and "gems"
		// as both product and shown name.
		assertTrue(logs(K9Sdk.TAG).contains("order=o1 product=gems (gems) count=1 price=600"));
		assertTrue(lua().contains("function 10 received faild"));
		// The stub answers unpaid unless its private paid flag is set. The finally block clears it
		// again because the singleton outlives this test.
		Field paid = K9Sdk.class.getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(K9Sdk.getInstance(), true);
		try {
			PlatformKuaiwan.pay(11, "o2", "gems", 6, "r1", "hero", "5", "s1", "one");
			assertTrue(lua().contains("function 11 received success"));
		} finally {
			paid.set(K9Sdk.getInstance(), false);
		}
	}

	@Test
	public void exitGameFinishesAndExitsOnlyWhenConfirmed() {
		int[] exitStatus = {-1};
		// checkPermission accepts everything so that the manager itself allows the test to run.
		// checkExit records the status and throws, so System.exit cannot end the test JVM. The -1
		// start value tells "never called" apart from status 0.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			PlatformKuaiwan.exitGame(3);
			shadowOf(getMainLooper()).idle();
			// Cancel goes to cancelExit, which must neither finish the activity nor exit.
			ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
			shadowOf(getMainLooper()).idle();
			assertFalse(activity.isFinishing());
			assertEquals(-1, exitStatus[0]);

			PlatformKuaiwan.exitGame(3);
			shadowOf(getMainLooper()).idle();
			// Exit calls onGameDestroyResource and then onGameExit. The SecurityException from the
			// blocked exit lands in the empty catch, so the checks after finally still run.
			ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
			shadowOf(getMainLooper()).idle();
		} catch (SecurityException exited) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
		assertEquals(0, exitStatus[0]);
	}

	@Test
	public void submitLoginInfoReachesCollectData() {
		// The first argument does not appear in the SDK line. The others map to roleId, roleName,
		// serverId, serverName, level, vip, balance and party, and collectData's flag is false.
		PlatformKuaiwan.submitLoginInfo("enter", "r1", "hero", "s1", "one", "5", "2", "300", "guild");
		assertTrue(logs(K9Sdk.TAG).contains("collectData role=r1/hero level=5 vip=2 balance=300 party=guild server=s1/one false"));
	}

	@Test
	public void changeAccountTipFromTheGlThreadShowsItsDialog() throws Exception {
		// Calling from a thread other than main. The dialog exists only after the main looper
		// idles, so the call must hand its UI work to the main thread.
		Thread gl = new Thread(PlatformKuaiwan::changeAccountTip);
		gl.start();
		gl.join();
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请重新登录游戏！", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("确定", dialog.getButton(BUTTON_POSITIVE).getText().toString());
		dialog.getButton(BUTTON_POSITIVE).performClick();
		assertTrue(lua().endsWith("global floatSwitchAccount received "));
	}

	@Test
	public void clipboardGivesTheTextBack() {
		// An empty clipboard gives an empty string, not null.
		assertEquals("", AppUtils.getClipText());
		AppUtils.setClipText("邀请码 123");
		// The text is readable only after the main looper idles, so setClipText does its work
		// through a post.
		shadowOf(getMainLooper()).idle();
		assertEquals("邀请码 123", AppUtils.getClipText());
	}

	@Test
	public void setCurrentActivityIsUsedByTheNextCall() {
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformKuaiwan.setCurrentActivity(other);
		// The forwarded onResume names the activity given last to setCurrentActivity, not the
		// AppActivity from setup.
		PlatformKuaiwan.onResume();
		assertTrue(logs(K9Sdk.TAG).endsWith("onResume " + other));
	}
}
