/*
 * Runs the combo screen's four server calls through InsureComboModel. Two load calls both deliver
 * a combo list to view.showCombos, and two commit calls report success to separate view callbacks.
 * Each call works on the io scheduler, delivers on the Android main thread, shows the view's
 * loading indicator on subscribe and hides it on termination. Errors go to ErrorHandler together
 * with ZebraError.CONNECT_EXCEPTION. All subscriptions share one CompositeSubscription, which
 * detach clears.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.presenter;

import com.velleria.zebratrade.data.base.BasePresenter;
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
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsureComboPresenter implements BasePresenter {
    InsureComboView view;
    InsureComboModel model;
    /**
     * Shared by all four requests, so a single detach cancels whichever ones are still running.
     */
    CompositeSubscription subscriptions;

    public InsureComboPresenter(InsureComboView mIInsureComboView) {
        view = mIInsureComboView;
        model = new InsureComboModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * Unsubscribes every running request, so none calls back into the view after the screen is
     * gone.
     */
    @Override
    public void detach() {
        // clear, unlike unsubscribe, keeps the composite open, so requests started after detach
        // are still tracked.
        subscriptions.clear();
    }

    public void loadCombos(long procId) {
        Subscription subscription = model.loadCombos(procId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<InsureComboVO>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no list reaches the view; the handler receives the view, the
                        // error and CONNECT_EXCEPTION.
                        ErrorHandler.handle(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(List<InsureComboVO> list) {
                        showCombos(list);
                    }

                    public void showCombos(List<InsureComboVO> list) {
                        view.showCombos(list);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * All four show/hide pairs forward to the same view.showLoading and view.hideLoading.
     * Overlapping requests therefore share one indicator, and the first one to finish hides it.
     */
    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    /**
     * Same pipeline as loadCombos, fed by model.loadSelectedCombos. Its results go to the same
     * view.showCombos, so whichever load arrives last decides what is shown.
     */
    public void loadComboValues(long procId) {
        Subscription subscription = model.loadSelectedCombos(procId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showComboLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideComboLoading();
                    }
                })
                .subscribe(new Subscriber<List<InsureComboVO>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(List<InsureComboVO> list) {
                        showCombos(list);
                    }

                    public void showCombos(List<InsureComboVO> list) {
                        view.showCombos(list);
                    }
                });
        subscriptions.add(subscription);
    }

    final void showComboLoading() {
        view.showLoading();
    }

    final void hideComboLoading() {
        view.hideLoading();
    }

    /**
     * editResult goes to the model as given. Success arrives as an onNext carrying a Void and only
     * signals the view.
     */
    public void commitCombo(long proId, long comboId, ArrayList<CommitInsureRequest.InsureComboDetail> editResult) {
        Subscription subscription = model.commitInsureCombo(proId, comboId, editResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showCommitLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideCommitLoading();
                    }
                })
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        onCommitSuccess(aVoid);
                    }

                    public void onCommitSuccess(Void aVoid) {
                        view.onCommitSuccess();
                    }

                });
        subscriptions.add(subscription);
    }

    final void showCommitLoading() {
        view.showLoading();
    }

    final void hideCommitLoading() {
        view.hideLoading();
    }

    /**
     * Differs from commitCombo only in the model method, updateInsureCombo, and the success
     * callback, view.onCommitBatchSuccess.
     */
    public void commitComboBatch(long proId, long comboId, ArrayList<CommitInsureRequest.InsureComboDetail> editResult) {
        Subscription subscription = model.updateInsureCombo(proId, comboId, editResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showBatchLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideBatchLoading();
                    }
                })
                .subscribe(new Subscriber<Void>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        onCommitBatchSuccess(aVoid);
                    }

                    public void onCommitBatchSuccess(Void aVoid) {
                        view.onCommitBatchSuccess();
                    }
                });
        subscriptions.add(subscription);
    }

    final void showBatchLoading() {
        view.showLoading();
    }

    final void hideBatchLoading() {
        view.hideLoading();
    }
}
