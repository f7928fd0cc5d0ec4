/*
 * Gives each presenter one CompositeSubscription, created in the constructor, which subclasses
 * fill through getSubscriptions(). unsubscribe() cancels it once and drops the reference, so later
 * getSubscriptions() calls return null.
 */
package com.velleria.zebratrade.ui.base;

import com.velleria.zebratrade.data.presenter.Presenter;

import rx.subscriptions.CompositeSubscription;

/**
 * presenter基类
 */
public abstract class BasePresenter
    implements Presenter {
    private CompositeSubscription subscriptions;

    protected BasePresenter() {
        subscriptions = new CompositeSubscription();
    }

    protected CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }
}
