/*
 * Wraps the raw page content in a ZebraAction without parsing it.
 */
package com.velleria.common.jsinteract;

/**
 * 解析页面传来的动作内容
 */
public class ActionParser {

    public static ZebraAction parse(String content) {
        return new ZebraAction(content);
    }
}
