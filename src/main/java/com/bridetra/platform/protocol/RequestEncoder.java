package com.bridetra.platform.protocol;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class RequestEncoder {
    private static final RequestEncoder instance = new RequestEncoder();

    public static RequestEncoder getInstance() {
        return instance;
    }

    /**
     * The content that is sent: Base64 of the json's UTF-8 bytes.
     */
    public String encode(String json) {
        // NO_WRAP keeps the Base64 on one line; StatisticsReporterTest decodes it with
        // java.util.Base64.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The JSON result that callbacks get: the code, and each of message, data and extra that is not null.
     */
    public String buildResult(int code, String message, String data, String extra) {
        // putOpt skips null values, so buildResult(1004, null, null, null) gives {"code":1004}.
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.putOpt("message", message);
            result.putOpt("data", data);
            result.putOpt("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result.toString();
    }
}
