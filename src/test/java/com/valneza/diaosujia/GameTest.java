/*
 * Runs the launched game through purchases, exits, ad callbacks, the store link, the SIM check and
 * the events the activity forwards to the player view. MobclickAgent.onEvent is shadowed so that
 * analytics calls stay in the process. types keeps every event's type in order, while rest reduces
 * each event to its id, its quantity and whether its context was the game activity, and keeps only
 * the distinct strings.
 */
package com.valneza.diaosujia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alsatra.ad.ADInsterCallBack;
import com.alsatra.gusdk.AlsaTra;
import com.alsatra.gusdk.AlsaTraPayCallback;
import com.alsatra.othersdk.FCMClass;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowMobclickAgent.class)
public class GameTest {

	@Implements(MobclickAgent.class)
	public static class ShadowMobclickAgent {
		static final List<String> types = new ArrayList<String>();
		static final Set<String> rest = new HashSet<String>();

		@Implementation
		protected static void onEvent(Context context, String id, Map<String, String> map) {
			types.add(map.get("type"));
			rest.add(id + " " + map.get("quantity") + " " + (context == UnityPlayerActivity.activity));
		}
	}

	@Test
	public void purchaseConfirmation() throws Exception {
		LaunchTest.launch();
		final int[] failed = {0};
		AlsaTraPayCallback callback = new AlsaTraPayCallback() {
			public void payFaild() {
				failed[0]++;
			}
		};
		// The title must name the item and show the price with 元 appended, so "6" becomes "6元".
		AlsaTra.getInstance().pay("金币", "6", callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(dialog).getTitle().toString();
		assertTrue(title, title.contains("金币") && title.contains("6元"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Click handling is posted to the main looper, so the looper is drained before the count
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, failed[0]);

		AlsaTra.getInstance().pay("金币", "6", callback);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Confirming closes the dialog without calling payFaild, so the count stays at 1.
		assertEquals(1, failed[0]);
	}

	@Test
	public void backKeyExits() throws Exception {
		UnityPlayerActivity activity = LaunchTest.launch().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// The back key finishes the activity and never reaches the player, whose event list stays
		// empty.
		assertTrue(activity.mUnityPlayer.events.isEmpty());
	}

	@Test
	public void quitDestroysPlayerAndExits() throws Exception {
		ActivityController<UnityPlayerActivity> controller = LaunchTest.launch();
		// Age 12 starts the count, so the test can see that destroy stops it.
		PayClass.setBuyInfoCallback.setKong(12, 0, 0, 0);
		assertTrue(FCMClass.running);
		final int[] status = {-1};
		SecurityManager old = System.getSecurityManager();
		// The manager records System.exit's status and throws so that the JVM keeps running.
		// checkPermission allows everything else, including putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			// Straight from resumed, so that only onDestroy can stop the count.
			controller.destroy();
		} catch (SecurityException expected) {
		} finally {
			// Restored in finally so that later tests run without the exit trap.
			System.setSecurityManager(old);
		}
		assertEquals(0, status[0]);
		assertFalse(FCMClass.running);
		assertEquals("destroyed", controller.get().mUnityPlayer.state);
	}

	@Test
	public void adEventsGoToAnalytics() throws Exception {
		LaunchTest.launch();
		// Cleared so that only this loop's events are compared, not those from startup or earlier
		// tests.
		ShadowMobclickAgent.types.clear();
		ADInsterCallBack ad = PayClass.getInstance().aInsterCallBack;
		// Types 0 to 2 map to banner, insert and video. Type 3 records nothing, which is why the
		// list has 15 entries.
		for (int type = 0; type <= 3; type++) {
			ad.AdShow(type);
			ad.AdClose(type);
			ad.AdClick(type);
			ad.AdTiaoyong(type);
			ad.AdError(type);
		}
		// Within each type, AdShow records the Pop type and AdTiaoyong records the show type.
		assertEquals(Arrays.asList("bannerAdPop", "bannerAdClose", "bannerAdClick", "bannerAdshow", "bannerAdError",
				"insertAdPop", "insertAdClose", "insertAdClick", "insertAdshow", "insertAdError",
				"videoAdPop", "videoAdClose", "videoAdClick", "videoAdshow", "videoAdError"), ShadowMobclickAgent.types);
		// A single distinct string means every event used id showAD, quantity 1 and the game
		// activity as context.
		assertEquals(Collections.singleton("showAD 1 true"), ShadowMobclickAgent.rest);
	}

	@Test
	public void gameCenterLink() throws Exception {
		UnityPlayerActivity activity = LaunchTest.launch().get();
		// toUrl starts an ACTION_VIEW intent from the game activity for the game-center page.
		PayClass.toUrl();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://app.cdo.oppomobile.com/home/game/simple", intent.getDataString());
	}

	@Test
	public void lifecycleAndInputReachUnity() throws Exception {
		ActivityController<UnityPlayerActivity> controller = LaunchTest.launch();
		UnityPlayerActivity activity = controller.get();
		UnityPlayer player = activity.mUnityPlayer;
		assertEquals("resumed", player.state);
		controller.pause();
		assertEquals("paused", player.state);
		controller.resume();
		assertEquals("resumed", player.state);
		controller.windowFocusChanged(true);
		assertTrue(player.windowFocus);
		Configuration config = new Configuration();
		activity.onConfigurationChanged(config);
		assertSame(config, player.configuration);
		activity.onLowMemory();
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
		// Three memory calls yield two lowMemory calls, so one of the two trim levels is not
		// forwarded.
		assertEquals(2, player.lowMemoryCalls);

		long now = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		// An ACTION_MULTIPLE with repeat 2, plus a mouse scroll sent as generic motion, checks
		// that every input path injects the same event object, in order.
		KeyEvent multiple = new KeyEvent(now, now, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2);
		MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 1, 0);
		scroll.setSource(InputDevice.SOURCE_MOUSE);
		activity.dispatchKeyEvent(down);
		activity.dispatchKeyEvent(up);
		activity.dispatchKeyEvent(multiple);
		activity.dispatchTouchEvent(touch);
		activity.dispatchGenericMotionEvent(scroll);
		assertEquals(Arrays.asList(down, up, multiple, touch, scroll), player.events);

		Intent link = new Intent(Intent.ACTION_VIEW);
		controller.newIntent(link);
		// newIntent both replaces the activity's intent and hands it to the player.
		assertSame(link, activity.getIntent());
		assertSame(link, player.intent);
	}

	@Test
	public void simCheckReadsTheSerial() throws Exception {
		UnityPlayerActivity activity = LaunchTest.launch().get();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		PayClass.setBuyInfoCallback.setHappiness(1, 1, 1);
		shadowOf(phone).setSimSerialNumber("89860000000000000001");
		// There is no assertion: the test passes if setHappiness runs without throwing both before
		// and after a SIM serial is set.
		PayClass.setBuyInfoCallback.setHappiness(1, 1, 1);
	}
}
