package com.evmero.hband.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.evmero.hband.HBandApplication;

public class ToastUtils {
    /**
     * One shared Toast, so a new message replaces the one showing. Only the call that creates it
     * sets the context and duration: SHORT from show(Context, String), LONG from showInMainThread.
     * Later calls just change the text.
     */
    static Toast toast;

    public static void show(Context context, String s) {
        try {
            if (toast != null) {
                toast.setText(s);
            } else {
                toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // Fallback for a thread with no Looper. Looper.loop() does not return until that
            // looper quits, so the calling thread stays blocked here.
            Looper.prepare();
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }

    public static void show(int resId) {
        // Off the main thread, the message is posted to uiHandler rather than shown from the
        // calling thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showInMainThread(HBandApplication.instance.getString(resId));
        } else {
            HBandApplication.instance.uiHandler.post(() -> showInMainThread(HBandApplication.instance.getString(resId)));
        }
    }

    public static void show(String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showInMainThread(message);
        } else {
            HBandApplication.instance.uiHandler.post(() -> showInMainThread(message));
        }
    }

    private static void showInMainThread(String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(HBandApplication.mContext, message, Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showDebug(int resId) {
    }

    public static void showDebug(String message) {
    }
}
