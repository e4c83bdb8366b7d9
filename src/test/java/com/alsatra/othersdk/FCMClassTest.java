/*
 * Checks FCMClass on the launched app. Each test starts from a fresh singleton with zeroed
 * statics, sets the local weekday and hour by swapping the default time zone, and advances the
 * count by idling the main looper. As the assertions show, today's entry holds three
 * comma-separated numbers: 1 once a limit is hit, that limit in minutes, and the seconds counted.
 */
package com.alsatra.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.valneza.diaosujia.LaunchTest;
import com.valneza.diaosujia.PayClass;
import com.valneza.diaosujia.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The anti-addiction rules, on the launched app, with the hour and weekday set by the test. */
@RunWith(RobolectricTestRunner.class)
public class FCMClassTest {
	private static final TimeZone ZONE = TimeZone.getDefault();
	private ActivityController<UnityPlayerActivity> controller;
	private SharedPreferences prefs;

	@Before
	public void launch() throws Exception {
		// Clearing the private singleton leaves the static fields as they were, so the next lines
		// zero them by hand.
		field("instance").set(null, null);
		FCMClass.running = false;
		FCMClass.seconds = 0;
		FCMClass.age = 0;
		controller = LaunchTest.launch();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
		// Wednesday 10:30 is the default, well before the night cut-off that the tests hit at
		// 22:30.
		clock(3, 10);
	}

	@After
	public void restoreZone() {
		// The default zone is JVM-wide, so it is put back for later tests.
		TimeZone.setDefault(ZONE);
	}

	private static Field field(String name) throws Exception {
		Field field = FCMClass.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Local time is set to half past hour on week (0 Sunday .. 6 Saturday), through the default time zone. */
	private static void clock(int week, int hour) {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Example: UTC Monday (DAY_OF_WEEK 2) 14:05 with week 3 and hour 10 gives
		// ((3+1-2)*24+10-14)*60+30-5 = 2665 minutes, so local time reads Wednesday 10:30.
		int minutes = ((week + 1 - now.get(Calendar.DAY_OF_WEEK)) * 24 + hour - now.get(Calendar.HOUR_OF_DAY)) * 60
				+ 30 - now.get(Calendar.MINUTE);
		TimeZone.setDefault(new SimpleTimeZone(minutes * 60000, "test"));
	}

	private String today() throws Exception {
		return prefs.getString((String) field("day").get(null), null);
	}

	/** Stores today's entry before the test's own toAge. */
	private void storeToday(String entry) throws Exception {
		// Called first so that the day key read on the next line belongs to the clock just set.
		FCMClass.getInstance().toDay();
		prefs.edit().putString((String) field("day").get(null), entry).commit();
	}

	private static void tick(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void appStartOpensThePreferences() {
		FCMClass.getInstance().PricesNum(10);
		assertEquals("10", prefs.getString("price", null));
	}

	@Test
	public void realNameCountsOnlyAMinor() throws Exception {
		clock(3, 8);
		PayClass.setBuyInfoCallback.setKong(30, 0, 0, 0);
		tick(3);
		assertEquals(0, FCMClass.seconds);
		PayClass.setBuyInfoCallback.setKong(12, 0, 0, 0);
		assertEquals("0,0,0", today());
		tick(3);
		// Three seconds of idling raise the count from 0 to 4, while the earlier three seconds as
		// an adult added nothing.
		assertEquals(4, FCMClass.seconds);
		assertNull(prompt());
	}

	@Test
	public void dailyLimitsPromptAndFinish() throws Exception {
		clock(0, 10);
		PayClass.setBuyInfoCallback.setKong(12, 0, 0, 0);
		FCMClass.seconds = 5400;
		tick(1);
		assertNull(prompt());
		FCMClass.seconds = 10800;
		tick(1);
		assertEquals("1,180,10801", today());
		assertTrue(prompt(), prompt().contains("超过180分钟"));
		assertFalse(FCMClass.running);

		clock(5, 10);
		FCMClass.seconds = 5400;
		// Reaching the Sunday limit stopped the count, so it is restarted by hand for the Friday
		// check, where 90 minutes applies.
		FCMClass.running = true;
		tick(1);
		assertEquals("1,90,5401", today());
		assertTrue(prompt(), prompt().contains("超过90分钟"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		tick(0);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void nightResetsTheEntryAndPrompts() throws Exception {
		clock(3, 21);
		storeToday("0,0,100");
		PayClass.setBuyInfoCallback.setKong(12, 0, 0, 0);
		tick(1);
		assertNull(prompt());
		// At 22:30 the stored 100 seconds are reset to "0,0,0", where 21:30 changed nothing.
		clock(3, 22);
		tick(1);
		assertEquals("0,0,0", today());
		assertTrue(prompt(), prompt().contains("晚间10点"));
		assertFalse(FCMClass.running);
	}

	@Test
	public void aLimitReachedTodayPromptsAgainAtOnce() throws Exception {
		storeToday("1,90,5401");
		PayClass.setBuyInfoCallback.setKong(12, 0, 0, 0);
		// A flag of 1 already stored for today prompts inside setKong, without any idling.
		assertTrue(prompt(), prompt().contains("超过90分钟"));
		assertFalse(FCMClass.running);
	}

	@Test
	public void pauseSavesAndResumeReadsTheSeconds() throws Exception {
		PayClass.setBuyInfoCallback.setKong(12, 0, 0, 0);
		FCMClass.seconds = 42;
		controller.pause();
		assertEquals("0,0,42", today());
		assertFalse(FCMClass.running);
		FCMClass.seconds = 0;
		// Ticks while paused add nothing, and resume brings back the saved 42 instead of the zero
		// just set.
		tick(2);
		controller.resume();
		assertEquals(42, FCMClass.seconds);
		tick(2);
		assertEquals(44, FCMClass.seconds);
	}

	@Test
	public void spendingTotalAndIsNum() {
		FCMClass fcm = FCMClass.getInstance();
		FCMClass.age = 8;
		fcm.PricesNum(1);
		assertTrue(fcm.isNum);
		FCMClass.age = 20;
		fcm.PricesNum(30);
		assertFalse(fcm.isNum);
		fcm.PricesNum(19);
		// The price entry adds up across calls: 1 + 30 + 19 stores "50".
		assertEquals("50", prefs.getString("price", null));
		assertTrue(fcm.isNum);
		PayClass.setBuyInfoCallback.setKong(30, 0, 0, 0);
		fcm.PricesNum(0);
		assertFalse(fcm.isNum);
	}
}
