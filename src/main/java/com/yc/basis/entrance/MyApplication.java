package com.yc.basis.entrance;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry of the base library: keeps the application context and hands work to the main thread.
 */
public class MyApplication {

    public static Context context;

    private static Handler handler;

    public static void init(Application application) {
        context = application;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs the task on the main thread: at once when already there, otherwise posted.
     */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
