/*
 * Null-safe emptiness checks for collections: a null reference and a zero-size collection both
 * count as empty.
 */
package com.velleria.common.util;

import java.util.Collection;

public class CollectionUtils {

    public static final CharSequence SEPARATOR = ",";

    private static Integer ONE = new Integer(1);

    /**
     * 判断集合是否为空
     */
    public static <V> boolean isEmpty(Collection<V> c) {
        return c == null || c.size() == 0;
    }

    public static boolean isNotEmpty(Collection coll) {
        return !isEmpty(coll);
    }
}
