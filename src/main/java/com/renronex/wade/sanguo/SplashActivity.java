package com.renronex.wade.sanguo;

import android.content.Intent;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity{

	@Override
	public int getBackgroundColor() {
		// Opaque white, written as ARGB.
		return 0xFFFFFFFF;
	}

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(SplashActivity.this, SanGuo.class);  
		startActivity(intent);
		// Finishes the splash so back does not return to it.
		finish();
	}

}
