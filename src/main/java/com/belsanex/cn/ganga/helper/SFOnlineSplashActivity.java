/*
 * Base splash screen: subclasses supply the color and decide what happens when the time is up.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Shows a full screen of getBackgroundColor for a fixed time, then calls onSplashStop.
 */
public abstract class SFOnlineSplashActivity extends Activity {
	/**
	 * 2000 ms pass from onCreate until onSplashStop.
	 */
	private static final long SPLASH_MILLIS = 2000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		// The Handler is tied to the looper of the thread that runs onCreate, the main thread, so
		// onSplashStop runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}
}
