/*
 * Saves the car model chosen for a process and insurer through InsureModel.saveCarModel and tells
 * the CommitView when the save succeeds. The request is wrapped in the view's loading calls,
 * results are delivered on the main thread, and errors go to ErrorHandler with the view.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.CarInfoManager;
import com.velleria.zebratrade.data.model.InsureModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class QuoteCommitPresenter implements BasePresenter {
    CommitView view;
    CarInfoManager commitModel = new CarInfoManager();

    InsureModel quoteModel = new InsureModel();

    public QuoteCommitPresenter(CommitView view) {
        this.view = view;
    }

    /**
     * The returned subscription is not kept, so nothing held by this presenter cancels it once
     * started. Every argument is passed through to saveCarModel unchanged.
     */
    public void submitQuote(Long procId, Long companyId, String carModelNo, String carModelDesc, String carCode) {
        quoteModel.saveCarModel(procId, companyId, carModelNo, carModelDesc,
                        carCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        handleResult(aVoid);
                    }

                    public void handleResult(Void aVoid) {
                        view.showCommitSuccess();
                    }
                });
    }

    final void showLoading() {
        view.showLoading();
    }


    /**
     * Called through doOnTerminate, so it runs after a failure as well as after completion.
     */
    final void hideLoading() {
        view.hideLoading();
    }


}
