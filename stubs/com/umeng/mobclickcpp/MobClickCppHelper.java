/*
 * Stand-in for Umeng's analytics helper for Cocos2d-x games: it only keeps the activity it was given.
 */
package com.umeng.mobclickcpp;

import android.app.Activity;

public class MobClickCppHelper {
	public static Activity activity = null;

	public static void init(Activity context) {
		activity = context;
	}
}
