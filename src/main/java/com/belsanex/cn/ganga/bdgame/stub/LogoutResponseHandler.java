package com.belsanex.cn.ganga.bdgame.stub;

import android.util.Log;

import com.baidu.gamesdk.IResponse;

final class LogoutResponseHandler implements IResponse {
	private BaiduUserManager listener;

	LogoutResponseHandler(BaiduUserManager log) {
		this.listener = log;
	}

	@Override
	public final void onResponse(int resultCode, String resultDescription, Object extras) {		
		// Only result code 0 is treated as an ended session; every other code is ignored, and no
		// logout is forwarded.
		if (resultCode == 0) {
			Log.w("BDGAME", "SESSION INVALID");
			String params = "SESSION_INVALID";
			this.listener.onLogout(params);
		}
	}
}
