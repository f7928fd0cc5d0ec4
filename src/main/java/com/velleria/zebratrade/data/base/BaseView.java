package com.velleria.zebratrade.data.base;

/**
 * 同 BaseView2（加载中、错误）
 */
public interface BaseView extends BaseView2 {
}
