/*
 * Stand-in for Baidu's game SDK, a sign-in and billing service. Login succeeds at once with a user id
 * and token that it makes; every payment is answered unpaid (-31, fail); logout ends the session and
 * answers the session listener with 0. It keeps what it was given (the last order, the role data, the
 * last lifecycle call). Only a test's own call of setLoginResult or setPayResult changes an answer.
 */
package com.baidu.gamesdk;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

public class BDGameSDK {
	private static int loginResult = 0;
	private static int payResult = -31;
	private static String loginUid = null;
	private static String loginAccessToken = null;
	private static IResponse sessionListener = null;
	public static PayOrderInfo lastOrder = null;
	public static String[] roleData = null;
	public static String lifecycleState = null;

	public static void setLoginResult(int resultCode) {
		loginResult = resultCode;
	}

	public static void setPayResult(int resultCode) {
		payResult = resultCode;
	}

	public static void setSessionInvalidListener(IResponse listener) {
		sessionListener = listener;
	}

	public static void login(IResponse response) {
		if (loginResult != 0) {
			response.onResponse(loginResult, "login refused", null);
			return;
		}
		loginUid = String.valueOf(100000000 + new Random().nextInt(900000000));
		loginAccessToken = UUID.randomUUID().toString();
		response.onResponse(0, "login success", null);
	}

	public static void logout() {
		loginUid = null;
		loginAccessToken = null;
		if (sessionListener != null) {
			sessionListener.onResponse(0, "logout", null);
		}
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse response) {
		lastOrder = order;
		System.out.println("BDGameSDK pay order " + order.getCooperatorOrderSerial() + " (" + order.getExtInfo() + "): "
				+ order.getProductName() + ", " + order.getTotalPriceCent() + " fen at ratio " + order.getRatio()
				+ " -> " + payResult);
		response.onResponse(payResult, payResult == 0 ? "paid" : "unpaid", order.getCooperatorOrderSerial());
	}

	public static void setRoleData(String roleId, String roleName, String level, String zoneId, String zoneName) {
		roleData = new String[] { roleId, roleName, level, zoneId, zoneName };
	}

	public static void onLifecycle(String state) {
		lifecycleState = state;
	}
}
