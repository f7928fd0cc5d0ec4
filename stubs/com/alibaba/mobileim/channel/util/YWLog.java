// Stand-in for OpenIM's YWLog: the SDK's log, written to the Android log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
