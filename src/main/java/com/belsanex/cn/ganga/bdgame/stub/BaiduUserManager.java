package com.belsanex.cn.ganga.bdgame.stub;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * The Baidu plugin's user side: logs in and out through BDGameSDK and answers the game's listener.
 */
public final class BaiduUserManager {
	public static final String CHANNEL_ID = "baidu";
	private SFOnlineLoginListener loginListener;
	private Object logoutParams;

	public BaiduUserManager() {
		// Binds the SDK's session-invalid listener to this instance. SFOnlineHelper.onCreate makes
		// a new instance each time.
		BDGameSDK.setSessionInvalidListener(new LogoutResponseHandler(this));
	}

	public void setLoginListener(SFOnlineLoginListener listener) {
		this.loginListener = listener;
	}

	/**
	 * setLoginListener must come first: the response goes to whatever loginListener holds when it
	 * arrives.
	 */
	public void login(Activity activity, final Object customParams) {
		BDGameSDK.login(new IResponse() {
			@Override
			public void onResponse(int resultCode, String resultDescription, Object extras) {
				// Only code 0 is success, and only then are the uid and token read from the SDK.
				if (resultCode == 0) {
					loginListener.onLoginSuccess(new SFOnlineUser(CHANNEL_ID, BDGameSDK.getLoginUid(),
							BDGameSDK.getLoginAccessToken()), customParams);
				} else {
					// Every other code is a failure and is passed on with the SDK's description.
					loginListener.onLoginFailed(resultDescription, customParams);
				}
			}
		});
	}

	public void logout(Activity activity, Object customParams) {
		// Kept so that onLogout can hand the game its own params back.
		this.logoutParams = customParams;
		BDGameSDK.logout();
	}

	/** An ended session: the game's own logout call gets its params back, else the reason. */
	void onLogout(String reason) {
		Object params = (logoutParams != null) ? logoutParams : reason;
		// Cleared after use, so a later session end started by the SDK reports the reason instead.
		logoutParams = null;
		loginListener.onLogout(params);
	}
}
