/*
 * Thin wrappers over android.util.Log. debug and error write only when both tag and message are
 * non-null, and they return Log's result, or 0 when skipped.
 */
package com.velleria.common.util;

import android.util.Log;

public class LogUtils {

    /**
     * Always true, so only null arguments suppress output.
     */
    private static boolean isEnabled() {
        return true;
    }

    public static boolean enabled = false;

    public static void log(String tag, String msg) {
    }

    public static boolean isLoggable(String tag, String msg) {
        return isEnabled() && tag != null && msg != null;
    }

    public static int debug(String tag, String msg) {
        int ret = 0;
        if (isLoggable(tag, msg)) {
            log(tag, msg);
            ret = Log.d(tag, msg);
        }
        return ret;
    }

    public static int error(String tag, String msg) {
        int ret = 0;
        if (isLoggable(tag, msg)) {
            log(tag, msg);
            ret = Log.e(tag, msg);
        }
        return ret;
    }
}
