/*
 * Gates LeakCanary behind the constant needMonitor, which is false, so install creates no
 * RefWatcher and watch does nothing. When enabled, install must run before watch, because watch
 * needs a non-null refWatcher.
 */
package com.velleria.zebratrade.thirdpart.leakcanary;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeakcanaryHelper {

    private RefWatcher refWatcher;
    private static final boolean needMonitor = false;

    private LeakcanaryHelper() {
    }

    public static LeakcanaryHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final LeakcanaryHelper INSTANCE = new LeakcanaryHelper();
    }

    public void install(Application application) {
        if (needMonitor) {
            refWatcher = LeakCanary.install(application);//初始化LeakCanary
        }
    }

    public void watch(Fragment fragment) {
        // Fragments that are already being removed are skipped.
        if (needMonitor && refWatcher != null && !fragment.isRemoving()) {//监测fragment泄露
            refWatcher.watch(fragment);
        }
    }

}
