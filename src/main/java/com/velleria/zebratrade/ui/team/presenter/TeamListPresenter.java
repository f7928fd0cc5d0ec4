/*
 * Backs the team list screen: team lists, joining a team, the city list, and finding the user's
 * city by location. Most results go to the TeamListView on the main thread, and errors go to
 * ErrorHandler. A located city is instead posted on the EventBus under a fixed tag. locateCity
 * feeds requestCity, which falls back to a hard-coded default city when location or lookup fails.
 * Only the location and city-lookup subscriptions are kept in the composite that release cancels.
 */
package com.velleria.zebratrade.ui.team.presenter;

import com.amap.api.location.AMapLocation;
import com.velleria.common.event.EventBus;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.team.TeamListResponse;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.AreaModel;
import com.velleria.zebratrade.data.model.LocationModel;
import com.velleria.zebratrade.data.model.TeamModel;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TeamListPresenter implements BasePresenter {

    TeamListView view;
    TeamModel teamModel;
    AreaModel cityModel;
    LocationModel locationModel;
    /**
     * release unsubscribes this composite but keeps the object. In RxJava 1, any subscription
     * later added to an unsubscribed composite is unsubscribed at once.
     */
    CompositeSubscription subscriptions;

    public TeamListPresenter(TeamListView mTeamListView) {
        this.view = mTeamListView;
        this.teamModel = new TeamModel();
        this.cityModel = new AreaModel();
        this.locationModel = new LocationModel();
        subscriptions = new CompositeSubscription();
    }

    /**
     * Passes areaCode, startId and isGps unchanged to the model and gives each response to
     * showTeamList.
     */
    public void loadTeamList(long areaCode, long startId, boolean isGps) {
        teamModel.getTeamList(areaCode, startId, isGps)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForList)
                .doOnTerminate(this::hideLoadingForList)
                .subscribe(new Subscriber<TeamListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handle(view, e);
            }

            @Override
            public void onNext(TeamListResponse teamListResponse) {
                view.showTeamList(teamListResponse);
            }
        });
    }

    final void hideLoadingForList() {
        view.hideLoading();
    }

    final void showLoadingForList() {
        view.showLoading();
    }

    /**
     * A successful join is reported from onNext, so the view hears nothing if joinTeam completes
     * without emitting.
     */
    public void joinTeam(long teamId) {
        this.teamModel.joinTeam(teamId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingForJoin)
                .doOnTerminate(this::hideLoadingForJoin)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.showJoinSuccess();
                    }
                });
    }

    final void hideLoadingForJoin() {
        view.hideLoading();
    }

    final void showLoadingForJoin() {
        view.showLoading();
    }

    @Override
    public void start() {

    }

    /**
     * No loading indicator is shown here; each list the model emits goes to showCities.
     */
    public void loadCities() {
        this.cityModel.loadAllCities()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Province.City>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handle(view, e);
                    }

                    @Override
                    public void onNext(List<Province.City> cities) {
                        view.showCities(cities);
                    }
                });
    }

    /**
     * bindUntilEvent ends the location stream when the activity is destroyed. retry(3)
     * resubscribes after each of up to three errors, giving four attempts before onError falls
     * back to the default city. showLocating runs on the caller's thread.
     */
    public void locateCity(ActivityLifecycleProvider lifecycleProvider) {
        //嘗試定位后查询GPS城市
        Subscription subscription = this.locationModel.getLocation()
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .retry(3) //重試3次
                .subscribeOn(Schedulers.newThread()) //在新的線程中執行
                .observeOn(AndroidSchedulers.mainThread()) //回主線中執行
                .doOnSubscribe(this::showLocating) //顯示正在定位
                .subscribe(new Subscriber<AMapLocation>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //定位失败则直接使用默认城市杭州
                        requestCity("杭州市", true);
                    }

                    @Override
                    public void onNext(AMapLocation aMapLocation) {
                        // Each location emitted starts its own city lookup, so repeated emissions
                        // mean repeated lookups and repeated bus posts.
                        String localCity = aMapLocation.getCity();
                        //查询所在城市
                        requestCity(localCity, false);
                    }
                });
        this.subscriptions.add(subscription);
    }

    final void showLocating() {
        view.showLocating();
    }

    /**
     * Looks up cityName, passing isDefault through to loadCity, and posts the found city on the
     * EventBus.
     */
    private void requestCity(String cityName, boolean isDefault) {
        Subscription subscription = this.cityModel.loadCity(cityName, isDefault)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Province.City>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //若查询失败，调用默认杭州
                        view.hideLocating();
                        // For example, if lookup of a located city fails, one more call is made
                        // with the default name. If that also fails, the name now equals the
                        // default, so the recursion stops and GPS_CANNOT_LOCATE is reported.
                        if (!"杭州市".equals(cityName)) {
                            requestCity("杭州市", true);
                        } else {
                            ErrorHandler.handle(view, e, ZebraError.GPS_CANNOT_LOCATE);
                        }
                    }

                    @Override
                    public void onNext(Province.City city) {
                        view.hideLocating();
                        // Listeners on this tag receive the City; the view itself is not given it.
                        EventBus.getInstance().post("TeamListActivity_EVENT_TAG_GPS_CITY", city);
                    }
                });
        this.subscriptions.add(subscription);
    }

    public void release() {
        // The isUnsubscribed check makes a second release a no-op, since the composite is kept
        // rather than nulled.
        if(this.subscriptions != null && !this.subscriptions.isUnsubscribed()){
            this.subscriptions.unsubscribe();
            this.subscriptions.clear();
        }
    }
}
