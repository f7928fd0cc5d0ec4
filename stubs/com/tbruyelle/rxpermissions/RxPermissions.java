// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions, 0.9.x, RxJava 1): request()
// answers as a user who taps "allow" on every prompt: a permission the app's manifest declares is
// granted, one it does not declare cannot be (as on a device). It emits true when all are granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        // This gives a new instance on every call, where the library keeps one singleton.
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(String... permissions) {
        List<String> declared;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions == null
                    ? Arrays.<String>asList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return Observable.just(false);
        }
        for (String p : permissions) {
            if (!declared.contains(p)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
