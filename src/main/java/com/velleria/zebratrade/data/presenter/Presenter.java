/*
 * Presenter contract with a single teardown call, which LoginActivity makes from onDestroy.
 */
package com.velleria.zebratrade.data.presenter;

/**
 * presenter接口
 */
public interface Presenter {

    void unsubscribe();
}
