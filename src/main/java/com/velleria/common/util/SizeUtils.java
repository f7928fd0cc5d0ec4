/*
 * Byte counts for one kilobyte, megabyte and gigabyte, each 1024 times the previous unit.
 */
package com.velleria.common.util;

/**
 * desc   : 与大小相关的工具类
 */

public class SizeUtils {

    private SizeUtils() {
        throw new AssertionError();
    }

    public static final long KB_2_BYTE = 1024;
    public static final long MB_2_BYTE = 1048576;
    public static final long GB_2_BYTE = 1073741824;
}
