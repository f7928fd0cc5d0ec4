/*
 * Argument holder for a share request: title, content, picture, link and QR code strings, plus a
 * nested callback naming an action. toString prints every field, and the callback appears in
 * Object's default form because CallbackMethod does not override toString.
 */
package com.velleria.common.schema.args;

import android.support.annotation.Keep;

@Keep
public class ShareArgs extends SchemaArgs {

    public String title;
    public String content;
    public String pic;
    public String link;
    public String qrCode;
    public CallbackMethod callback;

    @Override
    public String toString() {
        return "ShareArgs{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", pic='" + pic + '\'' +
                ", link='" + link + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", callback=" + callback +
                '}';
    }

    @Keep
    public static class CallbackMethod {
        public String action;
    }
}
