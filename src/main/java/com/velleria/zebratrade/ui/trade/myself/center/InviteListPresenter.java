/*
 * Loads invite contact names for a given status from WalletModel and passes them to the view as a
 * map. Errors are shown against the items area, with the server's message only when the error is a
 * ResultException. No schedulers are set here, so callbacks run on the thread the model's
 * observable uses.
 */
package com.velleria.zebratrade.ui.trade.myself.center;

import android.content.Context;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.WalletModel;
import com.velleria.zebratrade.ui.base.BasePresenter;

import java.util.Map;

import rx.Subscriber;

public class InviteListPresenter extends BasePresenter {

    private InviteListView view;

    private WalletModel model;

    public InviteListPresenter(InviteListView inviteListView) {
        view = inviteListView;
        model = new WalletModel();
    }

    public void loadInviteList(Context context, int status) {
        getSubscriptions().add(model.loadContactNames(context,status).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    view.onError(R.id.area_items, ((ResultException) e).getErrorMessage());
                } else {
                    view.onError(R.id.area_items, "");
                }
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes the model emits a Map<String,String>; the generic types are not
                // checked at runtime.
                handleInviteList((Map<String,String>) o);
            }

            public void handleInviteList(Map<String,String> inviteList) {
                view.showInviteList(inviteList);
            }

        }));
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // After this, loadInviteList must not be called, as it needs both the model and the view.
        view = null;
        model = null;
    }
}
