/*
 * Finds this process's name by matching its pid among ActivityManager's running app processes. It
 * returns null when the service or the list is unavailable or no entry matches, and
 * isCurrentProcess then returns false.
 */
package com.velleria.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程工具类
 */
public class ProcessUtils {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean isCurrentProcess(Context context, String processName) {
        return processName != null && processName.equals(getCurrentProcessName(context));
    }
}
