/*
 * Shared stateless error action that casts the emitted value to Throwable and prints its stack
 * trace to standard error.
 */
package com.velleria.zebratrade.ui.trade.index;

import rx.functions.Action1;

final class StackTraceAction implements Action1 {
    private static final StackTraceAction INSTANCE = new StackTraceAction();

    private StackTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
