/*
 * Shows text messages as toasts and reuses one static Toast, so a new message replaces the text of
 * the toast already shown instead of stacking another. Each public show method checks whether it
 * runs on the main looper's thread and, if not, posts the work to the application's uiHandler.
 * Toast calls therefore only run on the main thread.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.evmero.hband.HBandApplication;

public class ToastUtils {
    /**
     * Created lazily by whichever show path runs first, then reused by all of them.
     */
    static Toast toast;

    public static void show(Context context, String s) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            HBandApplication.instance.uiHandler.post(() -> show(context, s));
            return;
        }
        try {
            if (toast != null) {
                toast.setText(s);
            } else {
                // Built from the application context because the instance outlives this call in
                // the static field.
                toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (Exception e) {
            // Fallback: show a separate toast if the shared one cannot be used.
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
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

    /**
     * Creates the shared toast as LENGTH_LONG, while show(Context, String) creates it as
     * LENGTH_SHORT; setText keeps the duration, so the first creator fixes it for later calls.
     */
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
