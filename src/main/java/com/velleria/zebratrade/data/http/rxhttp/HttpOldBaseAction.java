/*
 * A subclass that only passes cls up, so it parses exactly as ResultBeanFunc does.
 */
package com.velleria.zebratrade.data.http.rxhttp;

import com.velleria.zebratrade.data.http.func.ResultBeanFunc;

/**
 * Older name of ResultBeanFunc.
 */
public class HttpOldBaseAction<T> extends ResultBeanFunc<T> {

    public HttpOldBaseAction(Class<T> cls) {
        super(cls);
    }
}
