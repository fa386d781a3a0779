package com.yc.basis.http;

/**
 * Result of an API call; called on the main thread.
 */
public interface BaseHttpListener {
    void success(Object data);

    void error(String message);
}
