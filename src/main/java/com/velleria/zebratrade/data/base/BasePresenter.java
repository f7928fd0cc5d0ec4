/*
 * Five hooks with empty default bodies; which ones run, and in what order, is decided by whoever
 * drives the presenter.
 */
package com.velleria.zebratrade.data.base;

/**
 * Presenter 基类，实现类按需覆盖这些生命周期方法
 */
public interface BasePresenter {

    default void start() {
    }

    default void detachView() {
    }

    default void detach() {
    }

    default void release() {
    }

    default void unsubscribeAll() {
    }
}
