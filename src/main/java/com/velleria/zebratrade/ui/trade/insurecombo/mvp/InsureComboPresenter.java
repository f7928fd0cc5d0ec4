/*
 * Connects the combo screen to its data model. Each request method builds an Rx pipeline from the
 * model, runs it on the IO scheduler, delivers on the Android main thread and reports to the view,
 * with errors sent to ErrorHandler as network errors. All subscriptions share one composite, which
 * onDestroy clears; onStart and onStop do nothing.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.mvp;

import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.entities.InsureComboVO;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.InsureComboModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsureComboPresenter implements IPresenter {
    IInsureComboView mIInsureComboView;
    InsureComboModel mInsureComboModel;
    /**
     * Shared by both request methods; clear() unsubscribes everything yet leaves the composite
     * usable, so a request started after onDestroy still runs.
     */
    CompositeSubscription subscriptions;

    public InsureComboPresenter(IInsureComboView mIInsureComboView) {
        this.mIInsureComboView = mIInsureComboView;
        this.mInsureComboModel = new InsureComboModel();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void getInsureComboList(long procId) {
        // doOnTerminate fires on both completion and error, so the loading indicator is hidden
        // either way; the list reaches the view only through onNext.
        Subscription subscription = mInsureComboModel.getInsureComboList(procId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mIInsureComboView.showLoading())
                .doOnTerminate(() -> mIInsureComboView.hideLoading())
                .subscribe(new Subscriber<List<InsureComboVO>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mIInsureComboView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(List<InsureComboVO> insureComboVOs) {
                        mIInsureComboView.showInsureComboList(insureComboVOs);
                    }
                });
        // Kept in the composite so onDestroy can unsubscribe it before the view is gone.
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    /**
     * Sends the chosen comboId and its detail rows for the given procId; success is signalled by a
     * Void item through onNext, not by onCompleted.
     */
    public void submitCombo(long procId, long comboId, ArrayList<CommitInsureRequest.InsureComboDetail> details) {
        Subscription subscription = mInsureComboModel.submitCombo(procId, comboId, details).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mIInsureComboView.showLoading())
                .doOnTerminate(() -> mIInsureComboView.hideLoading()).subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mIInsureComboView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Called only if the model emits an item; a stream that completes empty
                        // changes nothing but the loading indicator.
                        mIInsureComboView.showInsureCompany();
                    }
                });
        subscriptions.add(subscription);
    }
}
