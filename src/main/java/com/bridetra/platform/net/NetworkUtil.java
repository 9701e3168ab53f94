/*
 * Tells whether the device has a connected active network, using the context held in GameSdk,
 * which must be set first.
 */
package com.bridetra.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.GameSdk;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) GameSdk.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, which yields false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }
}
