package com.velleria.common.util;

/**
 * 与 PrefUtils 相同（同一个存储）
 */
public class SPUtils extends PrefUtils {
}
