/*
 * Runs a keyword car search for CarModeSearchActivity. The query is built from the keyword and the
 * car info of the presenter's own CarInfoModel, tied to the activity's lifecycle, and delivered on
 * the main thread. Its result list is handed to the view, loading is shown for the duration of the
 * call, and errors are reported as NET_ERROR. The presenter keeps no subscriptions itself; the
 * lifecycle binding is what ends a pending query.
 */
package com.velleria.zebratrade.ui.trade.carinfo.mvp;

import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.CarInfoModel;
import com.velleria.zebratrade.data.model.ISearchModel;
import com.velleria.zebratrade.ui.trade.carinfo.CarModeSearchActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SearchPresenter {

    private ICarSearchView mISearchView;
    private ISearchModel mISearchModel;
    private CarInfoModel mCarInfoModel;

    public SearchPresenter(ICarSearchView ISearchView) {

        mISearchView = ISearchView;
        mISearchModel = new ISearchModel();
        mCarInfoModel = new CarInfoModel();
    }

    public void queryCar(CarModeSearchActivity activity, String keyWord) {
        // No subscribeOn is applied here, so the query runs on whatever thread ISearchModel's
        // observable uses.
        mISearchModel.queryCar(keyWord, mCarInfoModel.getCarInfo())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mISearchView.showLoading())
                .doOnTerminate(() -> mISearchView.hideLoading())
                .subscribe(new Subscriber<List<CarInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mISearchView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(List<CarInfo> carInfos) {
                        mISearchView.showListView(carInfos);
                    }
                });
    }

}
