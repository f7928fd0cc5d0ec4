/*
 * Single shared RxJava error callback that passes each error to AddressActivity.printError;
 * passing anything other than a Throwable throws ClassCastException.
 */
package com.velleria.zebratrade.ui.trade.address;

import rx.functions.Action1;

final class AddressErrorAction implements Action1 {
    private static final AddressErrorAction INSTANCE = new AddressErrorAction();

    private AddressErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        AddressActivity.printError((Throwable) error);
    }
}
