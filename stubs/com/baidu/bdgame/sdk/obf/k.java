/*
 * Stand-in for Baidu's game SDK: the account holder that gives the logged-in user's id, or null when
 * nobody is logged in.
 */
package com.baidu.bdgame.sdk.obf;

import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;

public class k {
	private static final k instance = new k();

	public static k a() {
		return instance;
	}

	public String g(Context context) {
		return BDGameSDK.getLoginUid();
	}
}
