/*
 * Shows a titled message with OK and Cancel buttons and routes each button to one CallBack method.
 */
package com.evmero.hband.activity.gps.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带确定、取消的提示框
 */
public class DialogUtils {

    public interface CallBack {
        void doPositiveButtonthing();

        void doNegativeButtonthing();
    }

    /**
     * callBack is called only from the button clicks. When cancelable is true, a back press closes
     * the dialog without calling either method. The buttons use the platform's localized OK and
     * Cancel texts.
     */
    public static void showDialog(Context context, String title, String message, boolean cancelable, final CallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.doPositiveButtonthing();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.doNegativeButtonthing();
                    }
                })
                .show();
    }
}
