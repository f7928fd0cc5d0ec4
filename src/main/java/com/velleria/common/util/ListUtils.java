/*
 * Null-safe emptiness test for lists: null or zero size counts as empty.
 */
package com.velleria.common.util;

import java.util.List;

public class ListUtils {

    /**
     * 判断List是否为空
     */
    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
