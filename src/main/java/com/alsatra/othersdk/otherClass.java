/*
 * Passes the game's age and lifecycle events to the FCMClass singleton. It also opens the "fcmsdk"
 * preferences into FCMClass's static sp and editor, which every use of FCMClass shares.
 */
package com.alsatra.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The other SDK: joins the game to FCMClass, the anti-addiction timer.
 */
public class otherClass {
	private static otherClass instance;

	private otherClass() {
	}

	public static otherClass getInstance() {
		if (instance == null) {
			synchronized (otherClass.class) {
				if (instance == null) {
					instance = new otherClass();
				}
			}
		}
		return instance;
	}

	// 打开防沉迷数据，PricesNum从启动起可用
	public void init(Application application) {
		FCMClass.sp = application.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
		FCMClass.editor = FCMClass.sp.edit();
	}

	public void init(Context context, Activity activity, AlsaTraOtherInitCallback callback) {
		FCMClass.getInstance().init(activity, context);
	}

	// 实名认证结果：未满18岁记录游戏时长
	public void SMing(int age) {
		// For example, age 17 passes true and 18 passes false, and the age itself goes along in
		// both cases.
		FCMClass.getInstance().toAge(age < 18, age);
	}

	public void otherExit(AlsaTraOtherExitCallback callback) {
		callback.AlsaTraExit();
	}

	public void onResume(Activity activity) {
		FCMClass.getInstance().toPause(false, activity);
	}

	public void onPuase(Activity activity) {
		FCMClass.getInstance().toPause(true, activity);
	}

	// 停止计时
	public void onDestroy() {
		// Clears only the static flag and leaves the counted seconds and the preferences
		// untouched.
		FCMClass.running = false;
	}
}
