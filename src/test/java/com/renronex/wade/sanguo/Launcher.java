/*
 * Runs the launch path by hand without asserting anything. It builds the splash from a
 * MAIN/LAUNCHER intent, lets five seconds of main-looper time pass, then builds whichever activity
 * the splash started, using the intent the splash sent, and prints both results.
 */
package com.renronex.wade.sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the game as Android's launcher does: `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() throws ClassNotFoundException {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
		System.out.println("started " + splash.getLocalClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The started class is resolved by name, so this works for any activity the splash names.
		// If the splash started nothing, next is null and this line fails.
		Class<? extends Activity> asked = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity game = Robolectric.buildActivity(asked, next).setup().get();
		System.out.println("splash finished: " + splash.isFinishing() + "; started " + game.getLocalClassName());
	}
}
