/*
 * Stand-in for the Unity engine's player view, not the engine: it renders nothing and keeps what
 * it was last told (its state, the last intent, the injected events) so that a run can see what
 * reached it.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public String state = "created";
	public Intent intent;
	public Configuration configuration;
	public boolean windowFocus;
	public int lowMemoryCalls;
	public final List<InputEvent> events = new ArrayList<InputEvent>();

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void newIntent(Intent intent) {
		this.intent = intent;
	}

	public void destroy() {
		state = "destroyed";
	}

	public void pause() {
		state = "paused";
	}

	public void resume() {
		state = "resumed";
	}

	public void start() {
		state = "started";
	}

	public void stop() {
		state = "stopped";
	}

	public void lowMemory() {
		lowMemoryCalls++;
	}

	public void configurationChanged(Configuration newConfig) {
		configuration = newConfig;
	}

	public void windowFocusChanged(boolean hasFocus) {
		windowFocus = hasFocus;
	}

	public boolean injectEvent(InputEvent event) {
		events.add(event);
		return true;
	}
}
