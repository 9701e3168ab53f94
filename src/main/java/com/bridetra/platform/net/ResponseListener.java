/*
 * Callbacks for HttpClient.request, matched to their call by request_id.
 */
package com.bridetra.platform.net;

import com.bridetra.platform.model.ResponseData;

public interface ResponseListener {
    /**
     * ResponseStatus has no constants, so onStatus can only receive null.
     */
    enum ResponseStatus {
    }

    void onProgress(long progress, long total, int request_id);

    void onResponse(int status, ResponseData response, int request_id);

    void onFailure(int statusCode, int error_code, int request_id, String msg);

    void onStatus(ResponseStatus responseStatus, int msgid);
}
