/*
 * Checks SanGuo's static notification helpers and its WebView overlay. A delay of zero or less
 * posts the notification at once. A positive delay in seconds goes through AlarmManager, whose
 * alarm shows the notification even after SanGuo._instance is cleared. Ids rise by one per call,
 * and cancelling an id before its alarm fires drops that alarm. The overlay is the LinearLayout
 * that is the second child of the content view, and showWebview keeps at most one WebView in it.
 */
package com.renronex.wade.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverlayAndNotificationTest {
	private SanGuo game;
	private NotificationManager notifications;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(SanGuo.class).setup().get();
		notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void notificationShowsAtOnceAndIsCancelled() {
		// With a delay of 0 the notification is shown at once, titled "三国", with the app icon and
		// a content intent that opens SanGuo.
		int id = SanGuo.sendNotification("粮草已满", 0);
		Notification shown = shadowOf(notifications).getNotification(id);
		assertEquals("三国", shadowOf(shown).getContentTitle());
		assertEquals("粮草已满", shadowOf(shown).getContentText());
		assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());
		assertEquals(SanGuo.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// The next call returns id + 1, and a negative delay is accepted.
		assertEquals(id + 1, SanGuo.sendNotification("出征", -1));

		SanGuo.cancelNotification(id);
		assertNull(shadowOf(notifications).getNotification(id));
	}

	@Test
	public void alarmThatFiresShowsItsNotificationAndACancelledOneNone() {
		// Auto-schedule makes alarms fire once the looper clock passes their trigger time.
		ShadowAlarmManager.setAutoSchedule(true);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		int fired = SanGuo.sendNotification("粮草已满", 2.5f);
		// Fractional delays are kept: 2.5 seconds becomes a trigger 2500 ms from now.
		assertEquals(ShadowSystem.currentTimeMillis() + 2500, alarms.peekNextScheduledAlarm().getTriggerAtMs());
		int cancelled = SanGuo.sendNotification("出征", 5);
		SanGuo.cancelNotification(cancelled);
		// Cancelling the 5-second notification removed its alarm, so only the 2.5-second one is
		// left.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertNull(shadowOf(notifications).getNotification(fired));

		// Clearing the instance shows that the alarm path does not rely on a running game.
		SanGuo._instance = null; // the game's process was killed before the alarm fires
		// Ten seconds passes both the 2.5 and 5 second triggers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("粮草已满", shadowOf(shadowOf(notifications).getNotification(fired)).getContentText());
		assertNull(shadowOf(notifications).getNotification(cancelled));
	}

	@Test
	public void webViewIsPlacedLoadsLinksAndIsRemoved() {
		// Child 0 of the content view is the game's GL view. Child 1 is the overlay.
		LinearLayout overlay = (LinearLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(1);
		game.showWebview(10, 20, 300, 200);
		WebView first = (WebView) overlay.getChildAt(0);
		game.showWebview(30, 40, 320, 240);
		// A second showWebview replaces the first view instead of adding another.
		assertEquals(1, overlay.getChildCount());
		WebView web = (WebView) overlay.getChildAt(0);
		assertNotSame(first, web);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web.getLayoutParams();
		// x and y become the left and top margins, and width and height the view's size: (30, 40,
		// 320, 240).
		assertEquals("30 40 320 240", params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());

		game.loadWebviewUrl("http://127.0.0.1/news");
		assertEquals("http://127.0.0.1/news", shadowOf(web).getLastLoadedUrl());
		// The client returns true and loads the link in the same view itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/more"));
		assertEquals("http://127.0.0.1/more", shadowOf(web).getLastLoadedUrl());

		game.removeWebview();
		assertEquals(0, overlay.getChildCount());
	}
}
