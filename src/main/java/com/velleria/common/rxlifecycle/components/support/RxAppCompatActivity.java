package com.velleria.common.rxlifecycle.components.support;

/**
 * RxLifecycle 的 RxAppCompatActivity（com.trello.rxlifecycle.components.support.RxAppCompatActivity）
 */
public class RxAppCompatActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {
}
