/*
 * Empty marker type that view interfaces such as IErrorView extend.
 */
package com.velleria.zebratrade.data.base;

public interface IView {
}
