// Stand-in for the Alibaba wxlib SysUtil: keeps the Application and tells which process of the app
// this is (the main one is named like the package, the IM push service one ends with ":TcmsService").
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

public class SysUtil {
    private static Context application;

    public static void setApplication(Context context) {
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to setApplication, or null before it. */
    public static Context getApplication() {
        return application;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        String name = processName(context);
        return name != null && name.endsWith(":TcmsService");
    }

    public static boolean isMainProcess(Application app) {
        String name = processName(app);
        // Without a process list (some hosts give none) the only process is the main one.
        return name == null || name.equals(app.getPackageName());
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
