/*
 * Shows a Toast on the calling thread, defaulting to Toast.LENGTH_SHORT for the two-argument form;
 * it does not consult the enabled switch in ToastUtils.
 */
package com.velleria.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {

        Toast.makeText(context, text, duration).show();

    }
}
