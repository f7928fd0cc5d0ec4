/*
 * Loads the insurers available for a process, the commissions one insurer offers for it and the
 * user's team status, and hands each result to a view. Company and commission loads wrap the
 * request in show and hide loading calls. They keep their subscriptions in one
 * CompositeSubscription that release cancels together. Commission results go to a CommissionView
 * passed in on each call, not to the stored list view. Errors go to ErrorHandler along with the
 * view that asked.
 */
package com.velleria.zebratrade.ui.trade.quote.insure;

import com.alibaba.fastjson.JSONObject;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.OfferCommssion;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.TeamModel;
import com.velleria.zebratrade.data.model.InsureModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InsureCompanyPresenter implements BasePresenter {
    private InsureCompanyListView view;
    private InsureModel model;
    /**
     * Created in the constructor and set to null by release, so any load started after release
     * fails on this null.
     */
    private CompositeSubscription subscriptions;

    public InsureCompanyPresenter(InsureCompanyListView view) {
        this.model = new InsureModel();
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * No schedulers are applied here, so threading is whatever getInsureCompanyList's stream uses.
     * doOnTerminate hides the loading indicator on both completion and error.
     */
    public void loadCompanies(Long procId) {
        Subscription subscription = model.getInsureCompanyList(procId)
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(new Subscriber<InsureCompanyList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(InsureCompanyList companys) {
                        handleCompanies(companys);
                    }

                    public void handleCompanies(InsureCompanyList companys) {
                        view.showCompanies(companys.companies);
                    }
                });
        subscriptions.add(subscription);
    }

    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }


    /**
     * Fetches on a new thread and delivers on the main thread. doOnTerminate sits after observeOn,
     * so hideLoading runs on the main thread, while doOnSubscribe runs on the thread that calls
     * this method.
     */
    public void loadCommissions(CommissionView commissionView, long procId, long companyId) {
        Subscription subscription = model.getOfferCommissions(procId, companyId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(()->showCommissionLoading(commissionView))
                .doOnTerminate(()-> hideCommissionLoading(commissionView))
                .subscribe(new Subscriber<List<OfferCommssion>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(commissionView, e);
                    }

                    @Override
                    public void onNext(List<OfferCommssion> companys) {
                        handleCommissions(companys);
                    }

                    public void handleCommissions(List<OfferCommssion> companys) {
                        commissionView.showCommissions(companys);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Static because the target view arrives per call rather than from a field.
     */
    static void hideCommissionLoading(CommissionView commissionView) {
        commissionView.hideLoading();
    }

    static void showCommissionLoading(CommissionView commissionView) {
        commissionView.showLoading();
    }

    /**
     * Uses a fresh TeamModel and delivers on the main thread. Its subscription is not added to
     * subscriptions, so release does not cancel it.
     */
    public void checkTeam() {
        TeamModel model = new TeamModel();
        model.getTeamDetail()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandler.handle(view, e);
                }

                @Override
                public void onNext(JSONObject success) {
                    checkHasTeam(success);
                }

                // Only a hasTeam of 0 shows the hint, and a value of 1 does nothing. A missing key
                // makes getInteger return null, whose unboxing throws and is swallowed by the
                // catch, so no hint appears.
                public void checkHasTeam(JSONObject success) {
                    try {
                        int hasTeam = success.getInteger("hasTeam");
                        if (hasTeam != 1 && hasTeam == 0) {
                            view.showTeamHint();
                        }
                    } catch (Exception e) {

                    }
                }
            });
    }


    /**
     * Runs its body once: the first call sets subscriptions to null, so later calls skip the
     * block. The view is cleared only inside it.
     */
    public void release() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
            view = null;
        }
    }


}
