/*
 * Forwards the game's calls to the Baidu channel. Login, logout and the login listener go through
 * one BaiduUserManager, and each payment goes through a new BDGamePayExtend. Role data and
 * lifecycle events go straight to BDGameSDK. onCreate must run first, since it makes the user
 * manager that the login calls use.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.bdgame.stub.BDGamePayExtend;
import com.belsanex.cn.ganga.bdgame.stub.BaiduUserManager;

/**
 * Static facade over the channel plugin of this build, Baidu's.
 */
public final class SFOnlineHelper {
	/**
	 * Null until onCreate, so setLoginListener, login and logout throw a NullPointerException
	 * before then; each onCreate starts a new manager with no listener, so setLoginListener must
	 * follow it.
	 */
	private static BaiduUserManager userManager = null;

	public static void onCreate(Activity activity) {
		userManager = new BaiduUserManager();
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		userManager.setLoginListener(listener);
	}

	public static void login(Activity activity, Object customParams) {
		userManager.login(activity, customParams);
	}

	public static void logout(Activity activity, Object customParams) {
		userManager.logout(activity, customParams);
	}

	public static void pay(Context context, int itemId, String itemName, int price, String customerName,
			String paymentInfo, SFOnlinePayResultListener listener) {
		// Sets up one item at the given price in fen, with exchange ratio "1" and no charge; the
		// listener receives the payment result.
		PayExtendInfo info = new PayExtendInfo();
		info.itemName = itemName;
		info.unitPrice = price;
		info.defaultCount = 1;
		info.remain = "1";
		info.isCharge = false;
		info.payCallback = listener;
		new BDGamePayExtend(info).payExtend(context, info);
	}

	public static void setRoleData(Context context, String roleId, String roleName, String level, String zoneId,
			String zoneName) {
		BDGameSDK.setRoleData(roleId, roleName, level, zoneId, zoneName);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		// The Baidu channel has no exit view of its own.
		listener.onNoExiterProvide();
	}

	/**
	 * Lifecycle events pass to BDGameSDK by name.
	 */
	public static void onPause(Activity activity) {
		BDGameSDK.onLifecycle("onPause");
	}

	public static void onResume(Activity activity) {
		BDGameSDK.onLifecycle("onResume");
	}

	public static void onRestart(Activity activity) {
		BDGameSDK.onLifecycle("onRestart");
	}

	public static void onStop(Activity activity) {
		BDGameSDK.onLifecycle("onStop");
	}

	public static void onDestroy(Activity activity) {
		BDGameSDK.onLifecycle("onDestroy");
	}
}
