package com.renronex.wade.sanguo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.cocos2dx.cpp.ShadowSanGuo.calls;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	private ActivityController<SanGuo> controller;

	@Before
	public void startGame() {
		// setup() takes the activity through create, start and resume. calls is cleared only after
		// that, so native calls made during startup are not counted by the assertions.
		controller = Robolectric.buildActivity(SanGuo.class).setup();
		calls.clear();
	}

	@Test
	public void loginAnswersTheGameWithTheBaiduUserOrTheReason() {
		SanGuo.doPublishLogin();
		// On success the game gets result 0, channel "baidu", and the user id and token. The stub
		// makes these at random during login, so they are read back after the call.
		assertEquals(Arrays.asList("nativeLoginCallback[0, baidu, " + BDGameSDK.getLoginUid() + ", "
				+ BDGameSDK.getLoginAccessToken() + "]"), calls);

		calls.clear();
		// Any non-zero login result makes the stub refuse. The game then gets result 1 with the
		// SDK's description where the channel goes, and an empty user id and token.
		BDGameSDK.setLoginResult(-20);
		try {
			SanGuo.doPublishLogin();
		} finally {
			// loginResult is static, so leaving -20 would make every later login in the run fail.
			BDGameSDK.setLoginResult(0);
		}
		assertEquals(Arrays.asList("nativeLoginCallback[1, login refused, , ]"), calls);
	}

	@Test
	public void logoutTellsTheGameAndLogsInAgain() {
		// The stub's logout clears the session and answers the session listener with 0. The game
		// is told of the logout first, then gets a new login whose random id and token are read
		// after the call.
		SanGuo.doPublishLogout();
		assertEquals("nativeLogoutCallback[]", calls.get(0));
		assertEquals("nativeLoginCallback[0, baidu, " + BDGameSDK.getLoginUid() + ", "
				+ BDGameSDK.getLoginAccessToken() + "]", calls.get(1));
	}

	@Test
	public void paymentIsUnpaidUnlessTheTestPays() {
		// The stub's default pay answer, -31, reaches the game as 1. The order carries the price
		// in fen (600), ratio 1, and its own serial copied into the ext info.
		SanGuo.doPay(7, "元宝", 600, "hero", "info");
		assertEquals(Arrays.asList("nativePayCallback[1]"), calls);
		PayOrderInfo order = BDGameSDK.lastOrder;
		assertEquals(order.getCooperatorOrderSerial(), order.getExtInfo());
		assertEquals("元宝", order.getProductName());
		assertEquals(600, order.getTotalPriceCent());
		assertEquals(1, order.getRatio());

		// A pay answer of 0 reaches the game as 0. It is calls.get(1) because the first payment's
		// callback is still in the list.
		BDGameSDK.setPayResult(0);
		try {
			SanGuo.doPay(7, "元宝", 600, "hero", "info");
		} finally {
			BDGameSDK.setPayResult(-31);
		}
		assertEquals("nativePayCallback[0]", calls.get(1));
		// Each doPay makes a new order serial, so two payments never share one.
		assertFalse(order.getCooperatorOrderSerial().equals(BDGameSDK.lastOrder.getCooperatorOrderSerial()));
	}

	@Test
	public void roleDataReachesBaidu() {
		// The five role values reach setRoleData unchanged and in the same order.
		SanGuo.doSetUserData("r1", "关羽", "10", "z1", "一区");
		assertArrayEquals(new String[] { "r1", "关羽", "10", "z1", "一区" }, BDGameSDK.roleData);
	}

	@Test
	public void exitAsksOnceAndClosesOnYes() {
		SanGuo.closeApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle());
		// A second closeApp while the dialog is up opens no new dialog.
		SanGuo.closeApp();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the click posted before the dialog's state is
		// checked. Choosing no reaches no native code.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(calls.isEmpty());

		SanGuo.closeApp();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// After a cancel, closeApp asks again with a new dialog.
		assertTrue(again != dialog && again.isShowing());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing yes ends the SDK lifecycle with onDestroy and then tells the native side to
		// close.
		assertEquals("onDestroy", BDGameSDK.lifecycleState);
		assertEquals(Arrays.asList("nativeCloseApp[]"), calls);
	}

	@Test
	public void lifecycleReachesBaidu() {
		// The stub keeps only the last lifecycle call, so its state is sampled after each step.
		List<String> seen = new ArrayList<>();
		controller.pause();
		seen.add(BDGameSDK.lifecycleState);
		controller.stop();
		seen.add(BDGameSDK.lifecycleState);
		controller.restart();
		seen.add(BDGameSDK.lifecycleState);
		controller.resume();
		seen.add(BDGameSDK.lifecycleState);
		// pause and stop here also reach the SDK, but only the final onDestroy is read.
		controller.pause().stop().destroy();
		seen.add(BDGameSDK.lifecycleState);
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onResume", "onDestroy"), seen);
	}
}
