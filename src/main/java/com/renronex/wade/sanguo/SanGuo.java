/*
 * Hosts the Cocos2d-x game and bridges its native code to the SFOnline channel SDK and to Android
 * services. Native code calls the static entry points for login, logout, payment, role data, exit
 * and notifications, and these reach the activity through _instance, which onCreate sets. SDK
 * results go back through the native callbacks, with 0 for success and 1 for failure. Lifecycle
 * events are forwarded to SFOnlineHelper. A WebView can be overlaid at a given position on a
 * full-screen layout added over the game view.
 */
package com.renronex.wade.sanguo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SanGuo extends Cocos2dxActivity implements SFOnlineLoginListener{
	protected static SanGuo _instance = null;
	/**
	 * Stops exit confirmations from stacking; it is cleared only when the user declines.
	 */
	private boolean isShowingCloseAlert = false;
	private LinearLayout _webviewLayout = null;
	private WebView _webview = null;

	static {
		// The native game library must load before any native method here is called.
		System.loadLibrary("cocos2dcpp");
	}

	private static native void nativeCloseApp();
	
	protected static native void nativeLoginCallback(int result, String channelId, String channelUserId, String token);
	
	private static native void nativeLogoutCallback();

	private static native void nativePayCallback(int result);

	public static void cancelNotification(int alarmId) {
		AlarmReceiver.getInstance().cancelAlarm(alarmId);
	}

	/**
	 * Lets the SDK handle exit first. If the channel has no exit screen, the game's own
	 * confirmation is shown. If the SDK showed its exit screen, native code is told to close;
	 * onSDKExit with false does nothing here.
	 */
	public static void closeApp() {
		SFOnlineHelper.exit(getInstance(), new SFOnlineExitListener() {

			@Override
			public void onNoExiterProvide() {
				getInstance().doCloseApp();
			}

			@Override
			public void onSDKExit(final boolean isSDKProvideExitView) {
				if (isSDKProvideExitView) {
					nativeCloseApp();
				}
			}

		});
	}

	public void doCloseApp() {
		if (!isShowingCloseAlert) {
			isShowingCloseAlert = true;

			// The dialog is built on the UI thread, so doCloseApp can be called from any thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
					adb.setCancelable(false)
							.setTitle("退出游戏")
							.setMessage("您确认要退出游戏?")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();

									// SDK teardown runs before native code is told to close.
									SanGuo.exitHelper();
									nativeCloseApp();
								}
							}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();

									isShowingCloseAlert = false;
								}
							}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}
			});
		}
	}

	/**
	 * Starts a channel payment. The order-number callback counts as success, so native code gets 0
	 * for an order or a success and 1 only on failure.
	 */
	public static void doPay(int itemId, String itemName, int price, String customerName, String paymentInfo) {
		Log.e("Payment", "Payment start :"+itemName+";;"+customerName+";;"+paymentInfo);
		SFOnlineHelper.pay(getInstance(), itemId, itemName, price, customerName, paymentInfo, new SFOnlinePayResultListener(){

			@Override
			public void onFailed(String paymentInfo) {
				Log.e("Payment", "Payment Failed!");
				nativePayCallback(1);
			}

			@Override
			public void onOderNo(String paymentInfo) {
				Log.e("Payment", "Payment order :"+paymentInfo);
				nativePayCallback(0);
			}

			@Override
			public void onSuccess(String paymentInfo) {
				Log.e("Payment", "Payment Success!");
				nativePayCallback(0);
			}
			
		});
	}

	/**
	 * Does nothing until onCreate has set _instance.
	 */
	public static void doPublishLogin() {
		if(_instance != null){
			_instance.doPublishLoginProcess();
		}
	}

	public static void doPublishLogout() {
		if(_instance != null){
			_instance.doPublishLogoutProcess();
		}
	}

	public void doPublishLoginProcess(){
		SFOnlineHelper.login(this, "Login");
	}
	
	public void doPublishLogoutProcess(){
		SFOnlineHelper.logout(this, "Logout");
	}
	
	public static void doSetUserData(String roleId, String roleName, String level, String zoneId, String zoneName){
		SFOnlineHelper.setRoleData(getInstance(), roleId, roleName, level, zoneId, zoneName);
	}
	
	public static void exitHelper(){
		if(_instance != null){
			_instance.exitHelperProcess();
		}
	}
	
	public void exitHelperProcess(){
		SFOnlineHelper.onDestroy(this);
	}
	
	
	public static SanGuo getInstance() {
		return _instance;
	}

	/**
	 * Ignored when no WebView is open.
	 */
	public void loadWebviewUrl(final String url){
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (_webview != null) {
					_webview.loadUrl(url);
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobClickCppHelper.init(this);
		SFOnlineHelper.onCreate(this);
		SFOnlineHelper.setLoginListener(this, this);
		
		// The static entry points work only after this assignment.
		_instance = this;
		
		// An empty full-screen layout added over the game view; its only use is to hold the
		// WebView from showWebview.
		_webviewLayout = new LinearLayout(this);
		addContentView(_webviewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// request a stencil buffer
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 24, 8);

		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		SFOnlineHelper.onDestroy(this);
		super.onDestroy();
	}
	
	@Override
	public void onLoginFailed(String reason, Object customParams) {
		
		Log.e("Payment", "Payment Failed!");
		// The failure reason goes in the channelId slot, with an empty user id and token.
		nativeLoginCallback(1, reason, "", "");
	}
	
	@Override
	public void onLoginSuccess(SFOnlineUser user, Object customParams) {
		String channelId = user.getChannelId();
		String token = user.getToken();
		nativeLoginCallback(0, channelId, user.getChannelUserId(), token);
	}
	
	@Override
	public void onLogout(Object customParams) {
		// After a logout, native code is notified and the login screen opens again at once.
		nativeLogoutCallback();
		SFOnlineHelper.login(this, "Login");
	}

	@Override
	protected void onPause() {
		
		// Pause and stop reach the SDK before the activity's own handling; resume and restart
		// reach it afterwards.
		SFOnlineHelper.onPause(this);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SFOnlineHelper.onResume(this);
	}
	
	@Override
	protected void onStop() {
		SFOnlineHelper.onStop(this);
		super.onStop();
	}

	public void removeWebview() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The view is detached before it is destroyed, so the layout never holds a
				// destroyed WebView.
				if(_webview != null){
					_webviewLayout.removeView(_webview);
					_webview.destroy();
					_webview = null;
				}
			}
		});
		
	}

	/**
	 * Returns the alarm id that cancelNotification needs later.
	 */
	public static int sendNotification(String message, float delay) {
		return AlarmReceiver.getInstance().sendAlarm(message, delay);
	}

	/**
	 * Replaces any open WebView with a new one at (x, y) with the given size; all four values are
	 * pixels, used as layout margins and dimensions. removeWebview takes effect at once because
	 * runOnUiThread runs directly when already on the UI thread, so the old view is gone before
	 * the new one is added.
	 */
	public void showWebview(final int x, final int y, final int width, final int height) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				removeWebview();

				_webview = new WebView(getInstance());
				_webviewLayout.addView(_webview);
				_webview.requestFocus();
				_webview.setBackgroundColor(Color.TRANSPARENT);
				_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				_webview.getSettings().setAppCacheEnabled(false);
				_webview.getSettings().setJavaScriptEnabled(true);
				
				// addView gave the WebView LinearLayout params, which is why this cast holds.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)_webview.getLayoutParams();
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;
				layoutParams.width = width;
				layoutParams.height = height;
				_webview.setLayoutParams(layoutParams);

				// Every link opens inside this WebView instead of being handed to another app.
				_webview.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
			}
		});
	}

}
