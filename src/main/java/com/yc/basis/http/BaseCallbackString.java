package com.yc.basis.http;

import org.json.JSONException;

/**
 * Raw result of an API call: the "data" of a good answer as text, or the failure's code and
 * message. Called on the main thread.
 */
public interface BaseCallbackString {
    void success(String data) throws JSONException;

    void failure(String code, String message);
}
