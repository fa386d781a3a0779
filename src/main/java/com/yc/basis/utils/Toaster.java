package com.yc.basis.utils;

import android.widget.Toast;

import com.yc.basis.entrance.MyApplication;

public class Toaster {

    /**
     * Shows a short toast; safe to call from any thread.
     */
    public static void toast(String msg) {
        MyApplication.runOnMain(() -> Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show());
    }
}
