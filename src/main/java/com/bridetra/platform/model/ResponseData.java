/*
 * Wraps a response body; toString gives the body text back unchanged.
 */
package com.bridetra.platform.model;

public class ResponseData {
    private final String body;

    public ResponseData(String body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return body;
    }
}
