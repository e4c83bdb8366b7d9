/*
 * Keeps the application, app id and secret from initApp in static fields, and each call overwrites
 * the previous ones.
 */
package com.alsatra.gusdk;

import android.app.Application;

/**
 * The payment SDK's application-level setup.
 */
public class AlsaTraApplication {
	private static Application mApplication;
	private static String mAppId;
	private static String mAppSecret;

	public static void initApp(Application application, String appId, String appSecret) {
		mApplication = application;
		mAppId = appId;
		mAppSecret = appSecret;
	}
}
