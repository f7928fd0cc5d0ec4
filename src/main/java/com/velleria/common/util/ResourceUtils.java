/*
 * Thin static wrappers that read strings, dimensions and colors from a Context's resources;
 * getString just delegates to getString2.
 */
package com.velleria.common.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 获取应用程序的资源
 *
 */
public class ResourceUtils {
	
	/**
	 * 通过资源id获取String
	 * 
	 * @param resId
	 * @return
	 */
	public static String getString2(Context context, int resId) {
		return context.getResources().getString(resId);
	}

    public static String getString(Context context, int resId) {
        return getString2(context, resId);
    }

    public static float getDimension2(Context context, int resId) {
        // getDimension returns the value already converted to pixels for the current display, as a
        // float.
        return context.getResources().getDimension(resId);
    }

    public static int getColor(Context context, int resId) {
        // ContextCompat picks the theme-aware color lookup on newer API levels and the older
        // Resources call before them.
        return ContextCompat.getColor(context, resId);
    }

	
}
