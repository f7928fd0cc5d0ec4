/*
 * Lifecycle callbacks that a presenter implements: start, stop and destroy.
 */
package com.velleria.zebratrade.data.base;

public interface IPresenter {
    void onStart();

    void onStop();

    void onDestroy();
}
