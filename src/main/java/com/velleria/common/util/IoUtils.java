/*
 * Closes a Closeable while ignoring null and any IOException; runtime exceptions from close still
 * propagate.
 */
package com.velleria.common.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具类
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
