/*
 * Submits a withdrawal through WalletModel and reports the outcome to the view. A true result
 * triggers success, while a false result or any error is reported against the confirm button. No
 * schedulers are set here, so callbacks run on whichever thread the withdraw observable emits on.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.WalletModel;
import com.velleria.zebratrade.ui.base.BasePresenter;

import rx.Subscriber;

public class DrawMoneyPresenter extends BasePresenter {
    private DrawMoneyView view;

    private WalletModel model;

    public DrawMoneyPresenter(DrawMoneyView moneyView) {
        view = moneyView;
        model = new WalletModel();
    }

    public void submitWithdraw(String account, String realName, long amount) {
        getSubscriptions().add(model.withdraw(account, realName, amount).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A ResultException carries the server's message; any other error is reported with
                // an empty message.
                if (e instanceof ResultException) {
                    view.onError(R.id.btn_confirm, ((ResultException) e).getErrorMessage());
                } else {
                    view.onError(R.id.btn_confirm, "");
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }


            public void handleResult(Boolean result) {
                // False is treated as a failure and reported with an empty message, the same as an
                // unknown error.
                if (result) {
                    view.onDrawSuccess();
                } else {
                    view.onError(R.id.btn_confirm, "");
                }
            }

        }));
    }


    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Drops the view and model after base teardown, so submitWithdraw must not be called
        // afterward.
        view = null;
        model = null;
    }
}
