/*
 * Treats a Baidu SDK response as a session loss: result code 0 logs a warning and calls onLogout
 * with "SESSION_INVALID", and other codes are ignored.
 */
package com.belsanex.cn.ganga.bdgame.stub;

import android.util.Log;

import com.baidu.gamesdk.IResponse;

final class LogoutResponseHandler implements IResponse {
	private BaiduUserManager userManager;

	LogoutResponseHandler(BaiduUserManager userManager) {
		this.userManager = userManager;
	}

	@Override
	public final void onResponse(int resultCode, String resultDescription, Object extras) {		
		if (resultCode == 0) {
			Log.w("BDGAME", "SESSION INVALID");
			this.userManager.onLogout("SESSION_INVALID");
		}
	}
}
