/*
 * Empty defaults for all three ILCEView callbacks, so a view that overrides none of them silently
 * ignores loading and error events.
 */
package com.velleria.zebratrade.data.base;

/**
 * View 基类：加载中、错误（同 ILCEView）。没有实现某个方法的旧版本类按空操作处理。
 */
public interface BaseView2 extends ILCEView {

    @Override
    default void showLoading() {
    }

    @Override
    default void hideLoading() {
    }

    @Override
    default void showError(int code, String msg) {
    }
}
