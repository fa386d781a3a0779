package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * STAND-IN for the X5/TBS core downloader: nothing is downloaded here.
 */
public class TbsDownloader {

    public static boolean needDownload(Context context, boolean isQuery) {
        return false;
    }

    public static void startDownload(Context context) {
    }
}
