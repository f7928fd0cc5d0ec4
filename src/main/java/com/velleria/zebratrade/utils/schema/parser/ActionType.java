/*
 * Action kinds, chosen by matching the end of the URI path.
 */
package com.velleria.zebratrade.utils.schema.parser;

/**
 * action类型，由path的结尾决定
 */
public enum ActionType {

    redirect, setting, share, webview, unkown
}
