/*
 * Stand-in for the native game library cocos2dcpp (the engine and the game's C++ code): a
 * Robolectric shadow of SanGuo's native methods that prints each call with its arguments and keeps
 * it in calls for tests to read. robolectric.properties names it.
 */
package org.cocos2dx.cpp;

import com.renronex.wade.sanguo.SanGuo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(value = SanGuo.class, isInAndroidSdk = false)
public class ShadowSanGuo extends ShadowActivity {
	public static final List<String> calls = new ArrayList<>();

	private static void record(String call, Object... args) {
		String line = call + Arrays.toString(args);
		System.out.println("native " + line);
		calls.add(line);
	}

	@Implementation
	protected static void nativeCloseApp() {
		record("nativeCloseApp");
	}

	@Implementation
	protected static void nativeLoginCallback(int result, String channelId, String channelUserId, String token) {
		record("nativeLoginCallback", result, channelId, channelUserId, token);
	}

	@Implementation
	protected static void nativeLogoutCallback() {
		record("nativeLogoutCallback");
	}

	@Implementation
	protected static void nativePayCallback(int result) {
		record("nativePayCallback", result);
	}
}
