package com.velleria.zebratrade.ui.base;

/**
 * 同 BasePresenter：持有 CompositeSubscription 的 presenter 基类
 */
public abstract class SubscriptionPresenter extends BasePresenter {
}
