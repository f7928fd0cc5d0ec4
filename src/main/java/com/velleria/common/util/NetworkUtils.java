/*
 * Reports the active connection as an int: -1 when there is no ConnectivityManager or no active
 * network, otherwise that network's ConnectivityManager TYPE_ constant, e.g. TYPE_WIFI is 1 and
 * TYPE_MOBILE is 0.
 */
package com.velleria.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * -1：没有网络 1：WIFI网络 0：4G网络或者2G,3G
     *
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return -1;
        }
        return networkInfo.getType();
    }

}
