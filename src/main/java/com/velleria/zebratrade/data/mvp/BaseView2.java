package com.velleria.zebratrade.data.mvp;

/**
 * 同 com.velleria.zebratrade.data.base.BaseView2
 */
public interface BaseView2 extends com.velleria.zebratrade.data.base.BaseView2 {
}
