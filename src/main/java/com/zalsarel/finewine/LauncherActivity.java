/*
 * Splash screen. onCreate starts a LauncherTask that installs the database in the background. When
 * the task finishes it calls scheduleLaunch, which posts LauncherRunnable with a 2000 ms delay.
 * The runnable opens MainActivity and finishes this screen. onDestroy cancels the task and removes
 * the pending runnable.
 */
package com.zalsarel.finewine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * 类功能
 * <p/>
 * 启动页类
 */
public class LauncherActivity extends Activity {
	final private int delayMillis = 2000;
	private LauncherTask loadTask = null;
	final private Runnable launchRunnable = new LauncherRunnable(this);
	/**
	 * Static, so one handler is shared across instances. It is created lazily in scheduleLaunch
	 * and cleared in onDestroy.
	 */
	private static Handler handler = null;

	/*
	 * 跳转到主页
	 */
	final void launchMain(){
		Intent it = new Intent(LauncherActivity.this, MainActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		
		finish();
		// Zero enter and exit animations, so the splash is swapped out without a transition.
		overridePendingTransition(0,0);
	}

	/*
	 * 延时跳转到主页
	 */
    final void scheduleLaunch(){ 

    	if (handler == null)
    		handler = new Handler();
    	handler.postDelayed(launchRunnable, delayMillis);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		
		loadTask = new LauncherTask(LauncherActivity.this);
		loadTask.execute(new String[]{""});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy() ;
		
		if (loadTask!=null && !loadTask.isCancelled())
			loadTask.cancel(true);
		
		loadTask = null;
		
		// Removing the runnable stops a delayed launch from firing after this activity is gone.
		if (handler != null)
			handler.removeCallbacks(launchRunnable);
		
		handler = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
