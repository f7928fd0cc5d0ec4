/*
 * Action0 that requestLocation attaches with doOnTerminate; on onCompleted or onError it calls the
 * manager's pause, which stops the client and drops its listener.
 */
package com.velleria.zebratrade.location;

import rx.functions.Action0;

final class StopLocationAction implements Action0 {

    private final LocationManager manager;

    private StopLocationAction(LocationManager manager) {
        this.manager = manager;
    }

    public static Action0 of(LocationManager mananager) {
        return new StopLocationAction(mananager);
    }

    @Override
    public void call() {
        manager.pause();
    }

}
