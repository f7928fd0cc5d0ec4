/*
 * Wraps TestActivity's onHideLoadingAction as an Rx Action0 for the exit-team chain's termination
 * step.
 */
package com.velleria.zebratrade.ui.test;

import rx.functions.Action0;

final class TestHideLoadingAction implements Action0 {
    private final TestActivity activity;

    private TestHideLoadingAction(TestActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new wrapper around the activity.
     */
    public static Action0 create(TestActivity activity) {
        return new TestHideLoadingAction(activity);
    }

    @Override
    public void call() {
        activity.onHideLoadingAction();
    }
}
