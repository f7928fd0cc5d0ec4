/*
 * Requests the phone-state, storage and camera permissions at runtime through RxPermissions and
 * reacts to a single combined result. A grant stores the device id as a cookie. A denial shows a
 * non-cancelable dialog with two ways out: exiting the app, or opening this app's system settings
 * page. The settings option is offered unless requestCode is Integer.MAX_VALUE.
 */
package com.velleria.zebratrade.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.velleria.common.util.DeviceUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.http.cookie.CookieHelper;
import com.velleria.zebratrade.util.AppExitHelper;

import rx.functions.Action1;

public class PermissionHelper {

    public static void requestPhonePermissions(final BaseActivity activity, final int requestCode) {
        // request emits one Boolean that is true only when all three permissions are granted.
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(activity)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // The device id is read only after READ_PHONE_STATE is known to be
                            // granted.
                            CookieHelper.putCookie("_WYB_DEVICE",
                                    DeviceUtils.getDeviceId(activity));
                        } else {
                            showPermissionDialog(activity, requestCode);
                        }
                    }
                });
    }

    public static void showPermissionDialog(final BaseActivity activity, final int requestCode) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("获取权限")
                .setMessage("为了更好更安全的服务您，我们需要您的电话、相机、存储卡相关权限")
                .setCancelable(false)
                .setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppExitHelper.exitApp(activity);
                    }
                });
        // Integer.MAX_VALUE acts as a flag to omit the settings button, which leaves closing the
        // app as the only choice.
        if (requestCode != Integer.MAX_VALUE) {
            builder.setPositiveButton("去允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openAppSettings(activity, requestCode);
                }
            });
        }
        builder.show();

    }

    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details page.
        Uri uri = Uri.fromParts(
                "package", activity.getPackageName(), null);
        intent.setData(uri);
        // The result of the settings screen comes back to the activity's onActivityResult with the
        // same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
