/*
 * Loads banner configuration entries for a BannerView. loadBanners subscribes to the model on the
 * io scheduler and delivers on the main thread. Each emitted item is cast to a list of
 * AppConfig.AppValue and handed to showBanners, and failures go to ErrorHandler with a connection
 * error as the default. Each subscription is kept in a CompositeSubscription, so release can
 * cancel pending loads before dropping the view and the model.
 */
package com.velleria.zebratrade.ui.trade.index.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.AppConfig;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AppConfigModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BannerPresenter implements BasePresenter {
    private BannerView view;
    /**
     * Collects every load subscription so that release can cancel them together.
     */
    private CompositeSubscription subscriptions;
    private AppConfigModel bannerModel;

    public BannerPresenter(BannerView mBannerView) {
        view = mBannerView;
        subscriptions = new CompositeSubscription();
        bannerModel = new AppConfigModel();
    }

    public void loadBanners() {//获取banner
        Subscription subscription = bannerModel.loadBannerConfigs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        System.out.println("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view,e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        // The model's stream is untyped, so this unchecked cast relies on it
                        // emitting a List of AppValue; any other type throws ClassCastException
                        // inside onNext.
                        handleBanners((List<AppConfig.AppValue>)o);
                    }

                    public void handleBanners(List<AppConfig.AppValue> appValues){
                        view.showBanners(appValues);
                    }
                });

        subscriptions.add(subscription);
    }

    public void release(){
        // A second release finds the collection null and skips the cancel.
        if(subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        bannerModel = null;
        view = null;
    }
}
