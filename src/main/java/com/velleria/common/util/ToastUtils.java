/*
 * Shows toasts behind one global switch; show() uses Toast.LENGTH_SHORT.
 */
package com.velleria.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shared by all callers; setting it false silences every toast sent through this class.
     */
    public static boolean enabled = true;

    public static void show(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence message, int duration) {
    	if (enabled) {
            Toast.makeText(context, message, duration).show();
    	}
    }

}
