/*
 * Collects form fields for a post; each add returns this for chaining.
 */
package com.yc.basis.http;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Form parameters of an API call.
 */
public class HttpBody {

    private final FormBody.Builder builder = new FormBody.Builder();

    public HttpBody add(String key, String value) {
        // A null value is sent as an empty field.
        builder.add(key, value == null ? "" : value);
        return this;
    }

    public RequestBody build() {
        return builder.build();
    }
}
