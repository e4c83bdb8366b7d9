/*
 * launch is the common start for the other test classes. The test here checks the screen it
 * yields: the application type, an untitled window, the player view as the focused first content
 * child, and a unity extra on the intent.
 */
package com.valneza.diaosujia;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way the launcher does. The README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The package manager's launch intent, resolved from the manifest, started and resumed. */
	@SuppressWarnings("unchecked")
	public static ActivityController<UnityPlayerActivity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the resolved component, so it follows the manifest; the unchecked
		// cast assumes that class is UnityPlayerActivity.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start, resume and visible, so callers get a
		// resumed game.
		return (ActivityController<UnityPlayerActivity>) Robolectric.buildActivity(type, intent).setup();
	}

	@Test
	public void launcherStartsTheGameScreen() throws Exception {
		UnityPlayerActivity activity = launch().get();
		assertTrue(activity.getApplication() instanceof StartApplication);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mUnityPlayer, content.getChildAt(0));
		assertTrue(activity.mUnityPlayer.hasFocus());
		assertTrue(activity.getIntent().hasExtra("unity"));
	}
}
