/*
 * Lowercase schema path constants; name() returns each spelling exactly.
 */
package com.velleria.common.schema.path;

import android.support.annotation.Keep;

@Keep
public enum SchemaPath {
    redirect,
    setting,
    share,
    webview,
    unkown,
}
