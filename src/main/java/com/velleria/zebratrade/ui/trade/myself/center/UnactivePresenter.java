/*
 * Loads the invite summary for the view and hides the loading indicator when the load ends. The
 * summary goes to showInviteSummary. Errors go to showError against the money label, with a
 * message only from a ResultException.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import android.content.Context;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.WalletModel;
import com.velleria.zebratrade.ui.base.BasePresenter;

import rx.Subscriber;

public class UnactivePresenter extends BasePresenter {

    private UnactiveView view;

    private WalletModel model;

    public UnactivePresenter(UnactiveView unactiveView) {
        view = unactiveView;
        model = new WalletModel();
    }

    public void loadInviteSummary(Context context) {
        // doOnTerminate runs onLoadTerminated before the terminal event reaches the subscriber, so
        // hideLoading runs on both completion and error. On completion, onCompleted then calls it
        // a second time.
        getSubscriptions().add(model.getInviteSummary(context).doOnTerminate(() -> onLoadTerminated()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    view.showError(R.id.label_money, ((ResultException) e).getErrorMessage());
                } else {
                    view.showError(R.id.label_money, "");
                }
            }

            @Override
            public void onNext(Object o) {
                handleInviteSummary((InviteSummary) o);
            }

            public void handleInviteSummary(InviteSummary summary) {
                view.showInviteSummary(summary);
            }

        }));
    }

    final void onLoadTerminated() {
        view.hideLoading();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Drops the view and model after base teardown; loadInviteSummary and onLoadTerminated
        // both need the view.
        view = null;
        model = null;
    }
}
