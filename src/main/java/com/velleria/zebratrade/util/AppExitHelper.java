/*
 * Both helpers delegate to the activity's finishAllQuietly; exitApp adds nothing beyond finishAll.
 */
package com.velleria.zebratrade.util;

import com.velleria.zebratrade.base.BaseActivity;

public class AppExitHelper {

    public static void finishAll(BaseActivity activity) {
        activity.finishAllQuietly();
    }

    public static void exitApp(BaseActivity activity) {
        finishAll(activity);
    }

}
