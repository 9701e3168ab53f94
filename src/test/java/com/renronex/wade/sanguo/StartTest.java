/*
 * Follows the start path. The splash shows a white view and starts nothing at first. Within three
 * seconds of looper time it starts SanGuo and finishes. SanGuo, built from that intent, has the
 * Cocos2d-x GL view first and an empty overlay layout second, and has passed itself to the Umeng
 * helper.
 */
package com.renronex.wade.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashShowsWhiteThenStartsTheGame() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup splashContent = splash.findViewById(android.R.id.content);
		assertEquals(0xFFFFFFFF, ((ColorDrawable) splashContent.getChildAt(0).getBackground()).getColor());
		// peek does not consume the intent, so nothing has been started before the looper runs.
		assertNull(shadowOf(splash).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SanGuo.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Building SanGuo from the splash's own intent matches the way the system would start it.
		SanGuo game = Robolectric.buildActivity(SanGuo.class, next).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(0, ((LinearLayout) content.getChildAt(1)).getChildCount());
		assertSame(game, MobClickCppHelper.activity);
	}
}
