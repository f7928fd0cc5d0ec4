/*
 * Loads the invite list for a given id through UserWealthModel and passes the resulting string map
 * to an IInviteListView. Failures are tagged with the area_items view id. onDestroy runs the base
 * teardown before it drops the view and the model.
 */
package com.velleria.zebratrade.ui.trade.myself.mvp;

import android.content.Context;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.http.exception.ResultException;
import com.velleria.zebratrade.data.model.UserWealthModel;
import com.velleria.zebratrade.ui.support.PresenterSupport;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class InviteListPresenter extends PresenterSupport {

    private IInviteListView inviteListView;
    private UserWealthModel userWealthModel;

    public InviteListPresenter( IInviteListView inviteListView){
        this.inviteListView = inviteListView;
        userWealthModel = new UserWealthModel();
    }

    /**
     * The Context and the id go straight to the model. No scheduler is set here, so callbacks
     * arrive on whatever thread the model's observable uses. The subscription joins the
     * PresenterSupport set.
     */
    public void loadList(Context context,int id){
        Subscription subscription = userWealthModel.inviteList(context,id)
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException supplies the message shown; any other error falls back
                        // to a fixed text.
                        if( e instanceof ResultException){
                            inviteListView.onError(R.id.area_items,((ResultException) e).getMsg());
                        } else {
                            inviteListView.onError(R.id.area_items,"加载数据失败");
                        }
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        inviteListView.onDataLoaded(stringStringMap);
                    }
                });
        getSubscriptions().add(subscription);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inviteListView = null;
        userWealthModel = null;
    }
}
