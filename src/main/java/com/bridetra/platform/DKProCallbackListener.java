/*
 * Static relay for SDK events; it holds one session-failed callback, and a later set replaces the
 * earlier one.
 */
package com.bridetra.platform;

/**
 * Hands SDK events to the callbacks that the SDK's caller registered.
 */
public class DKProCallbackListener {
    public interface SessionFailedCallback {
        void onSessionFailed(String result);
    }

    /**
     * Null until set; until then onSessionFailed drops the event.
     */
    private static SessionFailedCallback sessionFailedCallback;

    public static void setSessionFailedCallback(SessionFailedCallback callback) {
        sessionFailedCallback = callback;
    }

    public static void onSessionFailed(String result) {
        if (null != sessionFailedCallback) {
            sessionFailedCallback.onSessionFailed(result);
        }
    }
}
