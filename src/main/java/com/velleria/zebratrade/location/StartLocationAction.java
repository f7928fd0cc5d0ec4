/*
 * Action0 that requestLocation attaches with doOnSubscribe; it keeps the LocationManager and calls
 * its package-private resume, which starts the AMap client.
 */
package com.velleria.zebratrade.location;

import rx.functions.Action0;

final class StartLocationAction implements Action0 {

    private final LocationManager manager;

    private StartLocationAction(LocationManager manager) {
        this.manager = manager;
    }

    public static Action0 of(LocationManager mananager) {
        return new StartLocationAction(mananager);
    }

    @Override
    public void call() {
        manager.resume();
    }

}
