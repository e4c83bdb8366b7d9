/*
 * A singleton that connects the Unity activity to the AlsaTra payment SDK and to otherClass. init
 * wires both SDKs with callbacks, and lifecycle calls pass to them. The back-key exit goes through
 * otherClass and then AlsaTra. Ad callbacks turn ad types 0, 1 and 2 into Umeng "showAD" events.
 * mActivity and mContext are static and set only in init, so methods that use them need init
 * first.
 */
package com.valneza.diaosujia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alsatra.ad.ADInsterCallBack;
import com.alsatra.gusdk.BuyInfoCallback;
import com.alsatra.gusdk.AlsaTra;
import com.alsatra.othersdk.AlsaTraOtherExitCallback;
import com.alsatra.othersdk.AlsaTraOtherInitCallback;
import com.alsatra.othersdk.otherClass;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class PayClass {
	private static UnityPlayerActivity mActivity;
	private static Context mContext;
	private static PayClass mPayClass;
	private static final String TAG = "PlayClass";
	public static boolean isZanting = false;
	public static boolean isShowCustomize = true;
	public static boolean isKaiping = true;
	

	/**
	 * 初始化私有构造方法
	 */
	private PayClass() {
	}

	/**
	 * 调用instance必须由此方法
	 * @return
	 */
	public static PayClass getInstance() {
		// The second null check inside the class lock means concurrent first calls still create
		// only one instance.
		if (mPayClass == null) {
			synchronized (PayClass.class) {
				if (mPayClass == null) {
					mPayClass = new PayClass();
				}
			}
		}
		return mPayClass;
	}

	/**
	 * 初始化
	 * @param activity
	 * @param context
	 */
	public void init(UnityPlayerActivity activity, Context context) {
		// These are stored before the SDKs start, since the callbacks and toUrl read mActivity.
		mActivity = activity;
		mContext = context;
		
		//支付初始化
		AlsaTra.getInstance().init(activity, context, true, true, setBuyInfoCallback);
		//其他sdk初始化
		otherClass.getInstance().init(context, activity, new AlsaTraOtherInitCallback() {
			@Override
			public void payQuery(String orderStr, boolean isOk) {
				if(isOk) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
						}
					}, 2000);
				}
			}
		});
		Log.e(TAG, "init have success");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void exit(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The exit flow goes through the other SDK first. Its callback, gameExitCallback,
				// then hands off to AlsaTra.AlsaTraExit.
				otherClass.getInstance().otherExit(gameExitCallback);
			}
		});
	}
	
	public void pay(int payInt){
	}

	/**
	 * Static, but it depends on init having set mActivity. It opens a fixed page through an
	 * ACTION_VIEW intent.
	 */
	public static void toUrl(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);    
		Uri content_url = Uri.parse("https://app.cdo.oppomobile.com/home/game/simple");   
		intent.setData(content_url);  
		mActivity.startActivity(intent);
	}
	
	public void showGG(String str){
		Log.i("jill", "str="+str);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
	
	/**
	 * Every event goes under the id "showAD" with a type and a quantity. For example, AdShow(1)
	 * sends type "insertAdPop" with quantity "1".
	 */
	public void UmengEvent(String type, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("quantity", value);
		MobclickAgent.onEvent(mContext, "showAD", map);
	}

	/**
	 * 暂停恢复
	 * @param activity
	 */
	public void onResume(Activity activity) {
		otherClass.getInstance().onResume(activity);
		// A AlsaTra failure is swallowed so the rest of resume continues. onPause does the same.
		try {
			AlsaTra.getInstance().onResume();
		}catch (Exception e){
		}

	}

	/**
	 * 暂停
	 * @param activity
	 */
	public void onPause(Activity activity) {
		otherClass.getInstance().onPuase(activity);
		try {
			AlsaTra.getInstance().onPause();
		} catch (Exception e) {
		}


	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
		// Only otherClass is notified on destroy; AlsaTra is not called here.
		otherClass.getInstance().onDestroy();
	}
	
	///////////////////////回调接口///////////////////////////////////////
	/**
	 * 退出回调接口
	 */
	public static AlsaTraOtherExitCallback gameExitCallback = new AlsaTraOtherExitCallback() {
		@Override
		public void AlsaTraExit() {
			AlsaTra.getInstance().AlsaTraExit();
		}
	};

	/**
	 * 支付回调接口
	 */
	public static BuyInfoCallback setBuyInfoCallback = new BuyInfoCallback() {
		public void setSound(boolean isSoundOpen) {
			
		}
		public void setMyDlog(int id) {
			
		}
		public void setMonth(int num) {
			
		}
		public void setMianFei(int num) {
			
		}
		public void setKong(int age,int j,int f,int d) {
			// Only the age is forwarded; j, f and d are ignored.
			otherClass.getInstance().SMing(age);
		}
		// getSimSerialNumber needs the phone-state permission, and mActivity must be set by init.
		// A null or empty serial returns early.
		public void setHappiness(int happ,int isHappiness,int btn) {
			TelephonyManager telephonyManager = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simSerial = telephonyManager.getSimSerialNumber();
			if(simSerial==null||simSerial.equals("")) {
				return;
			}
		}
		public void setdrop(int i,int j, int k) {
			
		}
		public void onCreateAfter() {
			
		}
		public void setOtherKong(String i,String j,String k) {
			
		}
	};
	
	/**
	 * 广告回调
	 */
	public ADInsterCallBack aInsterCallBack = new ADInsterCallBack() {
		@Override
		public void setZanting(int adType) {
			if (!isZanting) {
			} else {
			}
		}
		
		@Override
		public void setClick() {
			
		}
		
		@Override
		public void DropFree(int adType) {
			
		}
		
		/*
		 * AD展示回调
		 * type有三种广告
		 * 0：banner广告。
		 * 1：插屏广告。
		 * 2：视频广告。
		 */
		@Override
		public void AdShow(int adType) {
			// Ad types other than 0, 1 and 2 send no event; the same holds in the handlers below.
			if(adType==0) {
				UmengEvent("bannerAdPop","1");

			}else if(adType==1){
				UmengEvent("insertAdPop","1");
			}else if(adType==2) {
				UmengEvent("videoAdPop","1");
			}
		}
		/*
		 * AD关闭回调
		 * type有三种广告
		 * 0：banner广告。
		 * 1：插屏广告。
		 * 2：视频广告。
		 */
		@Override
		public void AdClose(int adType) {
			if(adType==0) {
				UmengEvent("bannerAdClose","1");
			}else if(adType==1){
				UmengEvent("insertAdClose","1");
			}else if(adType==2){
				UmengEvent("videoAdClose","1");
			}
		}
		/*
		 * AD点击回调
		 * type有三种广告
		 * 0：banner广告。
		 * 1：插屏广告。
		 * 2：视频广告。
		 */
		@Override
		public void AdClick(int adType) {
			if(adType==0) {
				UmengEvent("bannerAdClick","1");
			}else if(adType==1){
				UmengEvent("insertAdClick","1");
			}else if(adType==2){
				UmengEvent("videoAdClick","1");
			}
		}
		/*
		 * AD调用回调
		 * type有三种广告
		 * 0：banner广告。
		 * 1：插屏广告。
		 * 2：视频广告。
		 */
		@Override
		public void AdTiaoyong(int adType) {
			// AdTiaoyong reports under the "show" event names, while AdShow uses the "Pop" names.
			if(adType==0) {
				UmengEvent("bannerAdshow","1");

			}else if(adType==1){
				UmengEvent("insertAdshow","1");
			}else if(adType==2){
				UmengEvent("videoAdshow","1");
			}
		}
		/*
		 * AD异常回调
		 * type有三种广告
		 * 0：banner广告。
		 * 1：插屏广告。
		 * 2：视频广告。
		 */
		@Override
		public void AdError(int adType) {
			if(adType==0) {
				UmengEvent("bannerAdError","1");

			}else if(adType==1){
				UmengEvent("insertAdError","1");
			}else if(adType==2){
				UmengEvent("videoAdError","1");
			}
		}
	};
	
}
