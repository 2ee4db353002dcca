/*
 * Shows short toasts with the application context stored by init, running them directly on the
 * main thread or posting them there from any other thread.
 */
package com.ralvotix.loong369.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; the Application gives the context through init.
 */
public class ToastUtil {

    /**
     * Null until init runs, so showMessage needs init to have been called first.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showMessage(String msg) {
        Runnable show = () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
