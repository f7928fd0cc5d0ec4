package com.velleria.zebratrade.data.http.func;

/**
 * Same unwrapping as ResultUnwrapFunc, under the name some callers use.
 */
public class ResultFunc<T> extends ResultUnwrapFunc<T> {
}
