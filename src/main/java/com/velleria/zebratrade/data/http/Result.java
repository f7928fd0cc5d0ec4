/*
 * Public fields and a no-argument constructor let the JSON parser fill it, and @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.velleria.zebratrade.data.http;

import android.support.annotation.Keep;

/**
 * Reply envelope {"code":1,"msg":"...","data":...}; code 1 means success.
 */
@Keep
public class Result<T> {

    public int code;
    public String msg;
    public T data;

    public Result() {
    }

    public Result(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
