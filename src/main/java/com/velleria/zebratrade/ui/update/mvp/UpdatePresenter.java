/*
 * Asks UpdateModel for update information on a given channel and reports the outcome to an
 * UpdateView. Loading is shown when the request is subscribed and hidden when it ends, whether it
 * succeeds or fails. A received UpdateVO goes to showUpdate, and any error goes to ErrorHandler
 * together with the view. The presenter creates its own model, and the caller supplies the view.
 */
package com.velleria.zebratrade.ui.update.mvp;

import com.velleria.zebratrade.data.entities.update.UpdateVO;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.UpdateModel;
import com.velleria.zebratrade.data.mvp.BasePresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UpdatePresenter implements BasePresenter {
    UpdateView view;

    UpdateModel model;

    public UpdatePresenter(UpdateView view) {
        this.model = new UpdateModel();
        this.view = view;
    }

    public void checkUpdate(String channel) {
        // showLoading and hideLoading sit before observeOn, so they run on the subscribing and
        // emitting threads; only onNext and onError are moved to the Android main thread.
        model.checkUpdate(channel)
                .doOnSubscribe(view::showLoading)
                .doOnTerminate(view::hideLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e);
                    }

                    @Override
                    public void onNext(UpdateVO update) {
                        view.showUpdate(update);
                    }
                });

    }

    static void showProgress() {
    }

    static void hideProgress() {
    }
}
