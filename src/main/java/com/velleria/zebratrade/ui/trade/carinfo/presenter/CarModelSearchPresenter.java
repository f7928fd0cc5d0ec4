/*
 * Runs car model searches for a search screen. It asks CarSearchModel for matches to a query word
 * and company id, passing the manager's current car info along, and hands the resulting list to
 * the view. The search loading actions open the indicator when the search is subscribed and close
 * it on completion or error.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.CarInfoManager;
import com.velleria.zebratrade.data.model.CarSearchModel;
import com.velleria.zebratrade.ui.trade.carinfo.CarModeSearchActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CarModelSearchPresenter {

    private CarModelSearchView view;
    private CarSearchModel searchModel;
    private CarInfoManager carInfoModel;

    public CarModelSearchPresenter(CarModelSearchView view) {
        this.view = view;
        searchModel = new CarSearchModel();
        carInfoModel = new CarInfoManager();
    }

    /**
     * 搜索车型
     */
    public void searchCarModels(CarModeSearchActivity carModeSearchActivity, String queryWord, Long companyId) {

        // bindToLifecycle ends the stream at the matching activity lifecycle event. No subscribeOn
        // is set, so the request runs wherever searchCars schedules it, and only delivery is moved
        // to the main thread.
        searchModel.searchCars(companyId, queryWord, carInfoModel.getCurrentCarInfo())
                .compose(carModeSearchActivity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowSearchLoadingAction.create(this))
                .doOnTerminate(HideSearchLoadingAction.create(this))
                .subscribe(new Subscriber<List<CarInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to ErrorHandler with CONNECT_EXCEPTION as the error kind.
                        ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(List<CarInfo> carInfos) {
                        // The list goes to the view unchanged, including an empty one.
                        view.showCarModels(carInfos);
                    }
                });
    }

    /**
     * Package-private so that only the search loading actions in this package call it.
     */
    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }
}
