/*
 * Webview schema arguments holding a type string and a URL.
 */
package com.velleria.common.schema.args;

import android.support.annotation.Keep;

@Keep
public class WebviewArgs extends SchemaArgs {

    public String type;
    public String url;

}
