/*
 * Shows the channel SDK splash on a white background, then opens the game activity and finishes,
 * so back does not return here.
 */
package com.renronex.wade.sanguo;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity{

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(SplashActivity.this, SanGuo.class);  
		startActivity(intent);
		finish();
	}

}
