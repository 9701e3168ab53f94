package com.bridetra.game;

import android.content.Context;

import com.bridetra.platform.statistics.StatisticsReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class DKGameSDK {
    /**
     * Reports an event (its id, the app id, the count and the key) as statistics.
     */
    public static void onEvent(Context context, String eventId, String appId, int count, String key) {
        // The keys are constants and count is an int, so put cannot fail. The rethrow only keeps
        // the method's signature free of checked exceptions.
        JSONObject event = new JSONObject();
        try {
            event.put("eventId", eventId);
            event.put("appId", appId);
            event.put("count", count);
            event.put("key", key);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // StatisticsReporterTest shows that nothing is sent while no Baidu user is logged in.
        StatisticsReporter.getInstance().report(event.toString());
    }
}
