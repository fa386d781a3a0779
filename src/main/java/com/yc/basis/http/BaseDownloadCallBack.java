package com.yc.basis.http;

/**
 * Result of a file being written; called on the main thread.
 */
public interface BaseDownloadCallBack {
    void success(String path);

    void progress(int progress);

    void failed();
}
