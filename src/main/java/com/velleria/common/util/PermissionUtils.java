/*
 * Answers permission questions two ways: a PackageManager lookup for reading contacts, and a
 * ContextCompat self-check for any named permission.
 */
package com.velleria.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 判断是否有读取联系人的权限
     * @param context
     * @return
     */
    public static boolean hasContactsPermission(Context context) {

        if (context == null) {
            return false;
        }
        else {
            PackageManager pkgManager = context.getPackageManager();
            // The grant is looked up for the fixed package name in the literal, not for
            // context.getPackageName(); a null context returns false instead of throwing.
            return pkgManager.checkPermission(Manifest.permission.READ_CONTACTS, "com.velleria.zebratrade") == PackageManager.PERMISSION_GRANTED;
        }

    }

    /**
     * 判断是否获取某个权限
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkPermission2(Context context, String permission) {
        // Checks the calling app; the permission must be a full name such as
        // Manifest.permission.CAMERA.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
