package com.velleria.common.rxlifecycle.components.support;

/**
 * RxLifecycle 的 RxDialogFragment（com.trello.rxlifecycle.components.support.RxDialogFragment）
 */
public class RxDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment {
}
