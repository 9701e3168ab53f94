/*
 * Sends one POST per request on a new thread and reports the outcome to a ResponseListener from
 * that thread, not the caller's. A 2xx status buffers the body into ResponseData for onResponse.
 * Any other status or an IOException goes to onFailure. request calls neither onProgress nor
 * onStatus.
 */
package com.bridetra.platform.net;

import com.bridetra.platform.model.ResponseData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {
    /** error_code of a request that got no HTTP answer. */
    public static final int ERROR_IO = -1;
    /**
     * Shared instance; it has no fields of its own, so concurrent requests share no state.
     */
    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * POSTs content to url off the main thread; a 2xx answer reaches onResponse, anything else onFailure.
     */
    public void request(final String url, final int requestId, final String content, final ResponseListener listener) {
        // Uses a new thread per call, so request returns at once and the listener methods run off
        // the main thread; any UI work in them must be posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Closing the stream ends the body before getResponseCode waits for the
                    // answer.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(content.getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    // Integer division keeps only the status class: 204 / 100 = 2 succeeds, while
                    // 304 / 100 = 3 and 404 / 100 = 4 fail.
                    if (status / 100 != 2) {
                        // The status goes in as both statusCode and error_code.
                        listener.onFailure(status, status, requestId, connection.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // The whole body is buffered first, then decoded as UTF-8.
                    listener.onResponse(status, new ResponseData(body.toString("UTF-8")), requestId);
                } catch (IOException e) {
                    // statusCode 0 with ERROR_IO marks a request that got no HTTP answer, such as
                    // a refused connection or a read error.
                    listener.onFailure(0, ERROR_IO, requestId, e.toString());
                }
            }
        }).start();
    }
}
