package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the X5/TBS SDK's QbSdk, which is not served anywhere and downloads its core from
 * its maker at run time. There is no X5 core here: it reports the core as not loaded, and
 * TbsReaderView shows files itself.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void reset(Context context) {
    }

    /**
     * The external reader: there is none here.
     */
    public static void openFileReader(Context context, String path, HashMap<String, String> params, ValueCallback<String> callback) {
    }
}
