/*
 * When the application starts, it initializes AlsaTra with an app id and secret, then otherClass,
 * before any activity is created.
 */
package com.valneza.diaosujia;

import android.app.Application;

import com.alsatra.gusdk.AlsaTraApplication;
import com.alsatra.othersdk.otherClass;

public class StartApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();

		String appId = "YOUR_APP_ID";
		String appSecret = "YOUR_APP_SECRET";

		AlsaTraApplication.initApp(this,appId,appSecret);

		otherClass.getInstance().init(this);
	}
	
}
