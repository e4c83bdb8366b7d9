package com.valneza.diaosujia;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.alsatra.gusdk.AlsaTra;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player and forwards lifecycle and input to it and to PayClass.
 */
public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
	public static UnityPlayerActivity activity;
	public static Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before super.onCreate and setContentView, because
		// window features must be set before content is added.
		super.onCreate(savedInstanceState);
		// These statics must be set before PayClass.init, which keeps them.
		activity = this;
		context=this;
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Runs after the player is attached, so the SDKs start with a visible activity.
		PayClass.getInstance().init(activity, context);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		// To support deep linking, we need to make sure that the client can get access to
		// the last sent intent. The clients access this through a JNI api that allows them
		// to get the intent set on launch. To update that after launch we have to manually
		// replace the intent with the one caught here.
		setIntent(intent);
		mUnityPlayer.newIntent(intent);
		
	}

	// Quit Unity
	@Override protected void onDestroy() 
	{	
		mUnityPlayer.destroy();
		
		// Unity is torn down before the framework's onDestroy.
		super.onDestroy();
		PayClass.getInstance().onDestroy();
		// Ends the process, so static state such as the PayClass singleton starts fresh on the
		// next launch.
		System.exit(0);
	}

	// Pause Unity
	@Override protected void onPause() 
	{
		super.onPause();
		mUnityPlayer.pause();
		PayClass.getInstance().onPause(this);
	}

	// Resume Unity
	@Override protected void onResume() 
	{
		super.onResume();
		mUnityPlayer.resume();
		PayClass.getInstance().onResume(this);
		// Called on every resume, after the SDK resume calls.
		AlsaTra.isHome(true);
	}

	// Start Unity
	@Override protected void onStart() 
	{
		super.onStart();
		mUnityPlayer.start();
	}

	// Stop Unity
	@Override protected void onStop() {
		super.onStop();
		mUnityPlayer.stop();
	}

	// Low Memory Unity
	@Override public void onLowMemory() 
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	// Trim Memory Unity
	@Override public void onTrimMemory(int level) 
	{
		super.onTrimMemory(level);
		if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) 
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events skip normal dispatch. All other keys reach onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
	    return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键交给退出流程处理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PayClass.getInstance().exit();
			// The back key-down never reaches Unity. The matching key-up goes to Unity through
			// onKeyUp, which never calls super, so onBackPressed does not run.
			return false;
		}
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	/*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	public void DisplayADNotify(String str){
		Log.i("jill", "str=="+str);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/*API9*/ protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}
}
