/*
 * Holds the raw action content as a public, mutable, unparsed field.
 */
package com.velleria.common.jsinteract;

/**
 * 页面通过 zebra.callBackNative 传给客户端的动作
 */
public class ZebraAction {

    public String content;

    public ZebraAction(String content) {
        this.content = content;
    }
}
