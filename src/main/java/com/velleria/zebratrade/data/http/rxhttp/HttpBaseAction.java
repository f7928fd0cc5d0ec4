package com.velleria.zebratrade.data.http.rxhttp;

import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;

/**
 * Older name of ResultUnwrapFunc.
 */
public class HttpBaseAction<T> extends ResultUnwrapFunc<T> {
}
