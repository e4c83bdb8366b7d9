/*
 * Keeps one lazily built instance whose init stores the Activity that pay opens the confirmation
 * dialog on and that AlsaTraExit finishes. init must come first: while the Activity is still null,
 * AlsaTraExit throws NullPointerException.
 */
package com.alsatra.gusdk;

import android.app.Activity;
import android.content.Context;

/**
 * The payment SDK's entry. No billing server is here, so a purchase is never reported paid.
 */
public class AlsaTra {
	private static AlsaTra mAlsaTra;
	// 支付回调，AdmDialog的取消按钮调用
	public static AlsaTraPayCallback callback;
	private static boolean mIsHome;
	private static int mBuyInfo;
	private Activity mActivity;

	private AlsaTra() {
	}

	public static AlsaTra getInstance() {
		if (mAlsaTra == null) {
			synchronized (AlsaTra.class) {
				if (mAlsaTra == null) {
					mAlsaTra = new AlsaTra();
				}
			}
		}
		return mAlsaTra;
	}

	/**
	 * 初始化，保存的activity供对话框和退出使用
	 */
	public void init(Activity activity, Context context, boolean option1, boolean option2, BuyInfoCallback buyInfoCallback) {
		mActivity = activity;
	}

	/**
	 * 支付：弹出购买确认框
	 */
	public void pay(String payName, String price, AlsaTraPayCallback payCallback) {
		// Stored statically before the dialog opens, and each call replaces it, so a cancel
		// reaches only the latest caller.
		callback = payCallback;
		AdmDialog.EgameADM(mActivity, payName, price);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * 退出游戏
	 */
	public void AlsaTraExit() {
		mActivity.finish();
	}

	public static void isHome(boolean isHome) {
		mIsHome = isHome;
	}

	public static void setBuyInfo(int buyInfo) {
		mBuyInfo = buyInfo;
	}
}
