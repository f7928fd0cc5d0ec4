/*
 * A singleton that wraps one update endpoint. checkForUpdate sends the channel string to
 * UpdateApi, passes the response through ResultUnwrapFunc and subscribes on the io scheduler,
 * which leaves the observing thread to the caller. The UpdateApi service is built once, when the
 * class loads, and the instance is created on the first getInstance call through the holder class.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.api.UpdateApi;
import com.velleria.zebratrade.data.cache.CacheManager;
import com.velleria.zebratrade.data.entities.update.UpdateVO;
import com.velleria.zebratrade.data.http.RetrofitSingleton;
import com.velleria.zebratrade.data.http.func.ResultUnwrapFunc;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UpdateRepository {

    private static UpdateApi updateApi = RetrofitSingleton.getInstance().createService(UpdateApi.class);
    private final CacheManager cache;

    public static UpdateRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private UpdateRepository() {
        cache = CacheManager.get(InsureApplication.getAppContext());
    }

    public Observable<UpdateVO> checkForUpdate(String channel) {
        return updateApi.checkForUpdate(channel)
                .flatMap(new ResultUnwrapFunc<UpdateVO>())
                .subscribeOn(Schedulers.io());
    }

    private static class InstanceHolder {
        private static final UpdateRepository INSTANCE = new UpdateRepository();
    }
}
