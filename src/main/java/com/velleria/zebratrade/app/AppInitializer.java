/*
 * Lazy singleton via the holder idiom: INSTANCE is built on the first getInstance call. init and
 * registerFragment have empty bodies, so calling them has no effect.
 */
package com.velleria.zebratrade.app;

import android.app.Application;
import android.support.v4.app.Fragment;

public class AppInitializer {

    private AppInitializer() {
    }

    private static class InstanceHolder {
        private static final AppInitializer INSTANCE = new AppInitializer();
    }

    public static AppInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application) {

    }

    public void registerFragment(Fragment fragment) {
    }


}
