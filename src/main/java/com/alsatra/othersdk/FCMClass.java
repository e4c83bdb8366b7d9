/*
 * Tracks one player's daily play time and total spending, storing per-day entries in the "fcmsdk"
 * SharedPreferences under a date key as "exit,timer,seconds". toAge loads or creates today's entry
 * and starts a one-second Handler loop. Each tick adds a second and checks the allowed hours (8 to
 * 22) and the weekday or weekend limit, then shows a blocking dialog that finishes the activity.
 * toPause saves the seconds and restores them on resume. init must come before toAge, which reads
 * mActivity, and sp and editor are created only in toAge or toPause.
 */
package com.alsatra.othersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FCMClass {
	private static FCMClass instance;
	// 保存数据
	protected static SharedPreferences sp;
	protected static SharedPreferences.Editor editor;
	private static int week;
	public static int age;
	private static Activity mActivity;
	private static Context mContext;
	public static boolean running;// 设置是否记录信息
	public static int seconds = 0;
	private boolean isAge = true;
	public boolean isNum = false;
	public int priceNum = 0;
	private static int hour;

	private static String day = "0";
	private static String exit = "0";
	private static String timer = "0";
	private static String second = "0";
	public static int i = 0;

	// 初始化单例
	public static FCMClass getInstance() {
		if (instance == null) {
			synchronized (FCMClass.class) {
				instance = new FCMClass();
			}
		}
		return instance;
	}

	/**
	 * Sets the static activity and context, then fills week and hour through toweek.
	 */
	public void init(Activity mActivity, Context mContext) {
		this.mActivity = mActivity;
		this.mContext = mContext;
		toweek();
	}

	// 记录年龄，需要时读取当天的游戏时长并开始计时
	public void toAge(boolean isAge, int age1) {
		this.isAge = isAge;
		age = age1;
		if (isAge) {
			isNum = false;
			if (sp == null) {
				sp = mActivity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
			}
			if (editor == null) {
				editor = sp.edit();
			}
			// The total is stored as a decimal string; for example "60" parses to 60, which is 50
			// or more, so isNum becomes true.
			String price = sp.getString("price", null);
			if (price != null) {
				priceNum = Integer.parseInt(price);
			}
			if (priceNum >= 50) {
				isNum = true;
			} else {
				isNum = false;
			}
			// toDay must run first, because the entry key is today's date string.
			toDay();
			 String entry = sp.getString(day,null);
			 if (entry != null) {
			 	Fl(entry);
			 	seconds=Integer.parseInt(second);
			 	zx();
			 }else{
				// A new day starts as "0,0,0": no exit flag, no limit reached and zero seconds.
				editor.putString(day, "0,0,0");
				editor.commit();
				running=true;
				runTimer();
			}
		}
	}

	/**
	 * If today's entry has exit flag "1", the limit dialog reopens with the stored minutes instead
	 * of the timer resuming.
	 */
	public void zx() {
		if(exit.equals("1")){
			Exit(timer);
		}else{
			running=true;
			runTimer();
		}
	}

	// 截取字符串
	public void Fl(String entry) {
		// The entry must have at least three comma-separated fields, or the indexing throws.
		String[] fields = entry.split(",");
		for (String s : fields) {
			exit = fields[0];
			timer = fields[1];
			second = fields[2];
		}
	}

	/**
	 * Adds i to the stored total and saves it. An age of 8 or less sets isNum regardless of the
	 * total. For example, a stored 45 plus 10 gives 55, so isNum is true when isAge is set.
	 */
	public void PricesNum(int i) {
		String price = sp.getString("price", null);
		if (price != null) {
			priceNum = Integer.parseInt(price);
		}
		priceNum += i;
		editor.putString("price", priceNum + "");
		editor.commit();
		if (age <= 8) {
			isNum = true;
		} else if (priceNum >= 50 && isAge) {
			isNum = true;
		} else {
			isNum = false;
		}
	}

	// 判断是否超过夜晚
	public void getEveningTime() {
		// Each tick takes the hour and weekday afresh, so the window holds through a running session.
		toweek();
		// Play is allowed from 08:00 through 21:59. Outside that window, today's entry is reset to
		// "0,0,0" and the night dialog is shown.
		if ( hour < 22 && hour >= 8) {// 判断是否超时
			ToPaly();// 判断游戏时间
		} else {
			if (editor == null) {
				editor = sp.edit();
			}
			editor.putString(day, "0,0,0");
			editor.putString("price", priceNum + "");
			editor.commit();
			Exit1();
		}
	}

	// 判断游戏时间
	public void ToPaly() {
		// week is 0 for Sunday through 6 for Saturday, so 1 to 5 are weekdays with a 5400-second
		// (90-minute) limit. Other days get 10800 seconds (180 minutes). The "1,..." entry makes
		// zx reopen the dialog on the next toAge call.
		if (week > 0 && week < 6) {
			if (seconds > 5400) {// 疲劳游戏提示
				editor.putString(day, "1,90,"+seconds);
				editor.putString("price", priceNum + "");
				editor.commit();
				Exit("90");
			}
		} else {
			if (seconds > 10800) {// 疲劳游戏提示
				editor.putString(day, "1,180,"+seconds);
				editor.putString("price", priceNum + "");
				editor.commit();
				Exit("180");
			}
		}
	}

	/** 开始倒计时 */
	public void runTimer() {
		// The Handler uses the calling thread's looper. The runnable reposts itself every 1000 ms
		// even while running is false, and each call to runTimer starts another loop.
		final Handler handler = new Handler();
		handler.post(new Runnable() {

			public void run() {
				if (running) {
					seconds++;
					getEveningTime();// 判断是否超过夜晚
				}
				handler.postDelayed(this, 1000);
			}
		});
	}

	// 暂停时启动,传入所在界面状态
	public void toPause(boolean isPause, Activity mActivity) {
		if (this.mActivity == null) {
			this.mActivity = mActivity;
		}
		if (sp == null) {
			sp = this.mActivity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
		}
		if (editor == null) {
			editor = sp.edit();
		}
		if (isPause) {
			running = false;
			// The pause entry clears the exit flag and keeps only the seconds, which resume then
			// reads back.
			editor.putString(day, "0,0,"+seconds);
			editor.putString("price", priceNum + "");
			editor.commit();
		} else {
			// 重新获取暂停时的秒数
			String entry = sp.getString(day,null);
			if (entry != null) {
				Fl(entry);
				seconds=Integer.parseInt(second);
				// Counting restarts only when today's entry exists.
				running=true;
			}
			String price = sp.getString("price", null);
			if (price != null) {
				priceNum = Integer.parseInt(price);
			}
			// On resume, isNum depends only on the 50 threshold, without the age rule used in
			// PricesNum.
			if (priceNum >= 50) {
				isNum = true;
			} else {
				isNum = false;
			}
		}
	}

	public void toweek() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6. "HH" gives an hour
		// from 0 to 23.
		week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		long time=new Date().getTime();
		SimpleDateFormat format=new SimpleDateFormat("HH");
		hour = Integer.parseInt(format.format(time));
		
	}

	public void toDay() {
		long time=new Date().getTime();
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		// The date key uses the default time zone, so a new date starts a fresh entry.
		day = format.format(time);
		Log.i("jill", "day=" + day);
	}

	public void Exit(final String num) {
		// Setting running to false stops counting, but the tick loop keeps posting.
		running = false;
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog uses the mContext set in init, and its button finishes the activity.
				new AlertDialog.Builder(mContext).setMessage("你好，你的累积游戏时长已经超过" + num + "分钟，请退出游戏").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								mActivity.finish();
							}
						}).create().show();
			}
		});
	}

	public void Exit1() {
		running = false;
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(mContext).setMessage("你好，现在是晚间10点-早晨8点，请退出游戏").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								mActivity.finish();
							}
						}).create().show();
			}
		});
	}
}
