package com.velleria.zebratrade.data.mvp;

/**
 * 同 com.velleria.zebratrade.data.base.BasePresenter
 */
public interface BasePresenter extends com.velleria.zebratrade.data.base.BasePresenter {
}
