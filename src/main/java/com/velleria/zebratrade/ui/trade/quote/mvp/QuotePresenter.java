/*
 * Drives the quote screen: loads the insurers for a process, fetches each insurer's price into its
 * own list row, and generates an order id that sends the view to the detail screen. Each request
 * is an Rx subscription collected in one CompositeSubscription, which onDestroy unsubscribes as a
 * whole. A loading indicator is shown when a request is subscribed and hidden when it completes or
 * fails, on the screen view or on the row holder. Errors are routed through ErrorHandler to
 * whichever view started the request.
 */
package com.velleria.zebratrade.ui.trade.quote.mvp;

import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.data.entities.InsureCompanys;
import com.velleria.zebratrade.data.http.RetryWithDelay;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.TradeModel;
import com.velleria.zebratrade.ui.trade.quote.adapter.InsureCompanyHolder;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuotePresenter implements IPresenter {

    private TradeModel mTradeModel = new TradeModel();
    /**
     * Holds every request started here so onDestroy can cancel them together; it is set to null
     * after that.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ITradeView mTradeView;

    public QuotePresenter(ITradeView view) {
        mTradeView = view;
    }

    /**
     * No schedulers are set here, so threading is whatever the observable returned by TradeModel
     * uses; the view receives the companies field of the response.
     */
    public void getInsureCompanyList(Long procId) {
        Subscription subscription = mTradeModel.getInsureCompanyList(procId)
                .doOnSubscribe(() -> mTradeView.showLoading())
                .doOnTerminate(() -> mTradeView.hideLoading())
                .subscribe(new Subscriber<InsureCompanys>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTradeView, e);
                    }

                    @Override
                    public void onNext(InsureCompanys companys) {
                        mTradeView.showInsureCompanyList(companys.companies);
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Each row holder gets its own loading state and price, so several prices can load at once
     * without using the screen's loading indicator.
     */
    public void getCompanyPriceBySign(InsureCompanyHolder holderView, String sign) {
        // doOnTerminate sits after observeOn, so hideLoading runs on the main thread, while
        // doOnSubscribe runs on the thread that calls this method.
        Subscription subscription = mTradeModel.getInsureCompanyPrice(sign)
                .retryWhen(new RetryWithDelay(3, 10000))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> holderView.showLoading())
                .doOnTerminate(() -> holderView.hideLoading())
                .subscribe(new Subscriber<InsureCompanyPrice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                      // The holder is passed ZebraError.SYSTEM_ERROR as an extra argument, unlike
                      // the screen-level calls, which use the two-argument form.
                      ErrorHandler.handleError(holderView, e, ZebraError.SYSTEM_ERROR);

                    }

                    @Override
                    public void onNext(InsureCompanyPrice insureCompanyPrice) {
                        holderView.showPrice(insureCompanyPrice);

                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Creates an order for the temporary process and the chosen insurer; the returned id is handed
     * to the view to open the detail screen.
     */
    public void generateOrderId(long tempProcId, long quoteInsureCompanyId) {
        Subscription subscription = mTradeModel.generateOrderId(tempProcId, quoteInsureCompanyId)
                .doOnSubscribe(() -> {
                    mTradeView.showLoading();
                })
                .doOnTerminate(() -> mTradeView.hideLoading())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTradeView, e);
                    }

                    @Override
                    public void onNext(Long orderId) {
                        mTradeView.navToDetailActivity(orderId);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The null check turns a second call into a no-op once subscriptions is cleared; the view
        // is released only when there was an active subscription set to cancel.
        if (null != subscriptions && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            mTradeView = null;
        }
    }
}
