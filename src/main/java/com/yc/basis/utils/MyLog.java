/*
 * Writes error and info messages to Logcat under one shared tag, gated by a static switch that
 * close() turns off for good.
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {

    private static final String TAG = "basis";

    private static boolean open = true;

    /**
     * Turns logging off for the rest of the run.
     */
    public static void close() {
        open = false;
    }

    public static void e(String msg) {
        if (open) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (open) {
            Log.i(TAG, msg);
        }
    }
}
