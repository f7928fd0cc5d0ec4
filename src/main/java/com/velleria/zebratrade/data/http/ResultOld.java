/*
 * Older response envelope whose payload stays a raw JSON string in info until a caller parses it
 * into the type it expects.
 */
package com.velleria.zebratrade.data.http;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

@Keep
public class ResultOld<T> {

    public boolean success;
    public Integer code;
    public String msg;
    public String info;

    public ResultOld() {
    }

    public ResultOld(boolean success, Integer code, String msg, String info) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.info = info;
    }

    /**
     * Parses info with fastjson on each call and caches nothing; taking a Type rather than a Class
     * lets callers ask for generic types such as lists.
     */
    public T getInfo(Type cls) {
        return JSONObject.parseObject(info, cls);
    }

}
