/*
 * Wraps TestActivity's onShowLoadingAction as an Rx Action0, run when the exit-team request is
 * subscribed.
 */
package com.velleria.zebratrade.ui.test;

import rx.functions.Action0;

final class TestShowLoadingAction implements Action0 {
    private final TestActivity activity;

    private TestShowLoadingAction(TestActivity presenter) {
        this.activity = presenter;
    }

    /**
     * Each call returns a new wrapper; the parameter is the activity despite its name.
     */
    public static Action0 create(TestActivity presenter) {
        return new TestShowLoadingAction(presenter);
    }

    @Override
    public void call() {
        activity.onShowLoadingAction();
    }
}
