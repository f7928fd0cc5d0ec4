/*
 * Base presenter that keeps one CompositeSubscription for subclasses to add to through
 * getSubscriptions. onStart and onStop do nothing, and onDestroy unsubscribes everything
 * collected.
 */
package com.velleria.zebratrade.ui.support;

import com.velleria.zebratrade.data.base.IPresenter;

import rx.subscriptions.CompositeSubscription;

/**
 * presenter基类：持有订阅，onDestroy 时全部取消
 */
public abstract class PresenterSupport implements IPresenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    protected CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // The check means a repeated onDestroy makes no second unsubscribe call.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
