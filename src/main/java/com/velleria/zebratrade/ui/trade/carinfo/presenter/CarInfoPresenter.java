/*
 * Connects a car-info screen to CarInfoManager. The constructor subscribes to OCR results on the
 * event bus, and each scan's VIN, engine number, model number and registration date go to the view
 * and into the manager's current car info. submit and insure run manager requests on the io
 * scheduler and deliver results on the Android main thread, with loading actions that call back
 * into this presenter around each request. The OCR, submit and insure subscriptions share one
 * CompositeSubscription, and release cancels it and drops the view and manager, so release must be
 * the last call.
 */
package com.velleria.zebratrade.ui.trade.carinfo.presenter;

import com.velleria.common.event.EventBus;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.base.BasePresenter;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.data.entities.ocr.OCRResult;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.CarInfoManager;
import com.velleria.zebratrade.data.model.UploadModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CarInfoPresenter implements BasePresenter {

    /**
     * Set to null by release, and every callback here reaches the view through it.
     */
    CarInfoView view;
    /**
     * Holds the current car info that scans, updateCarInfo and insure write into, and that submit
     * reads procId from on success.
     */
    CarInfoManager carInfoModel;
    UploadModel insureModel;
    /**
     * Collects the scan, submit and insure subscriptions so that release can cancel them all at
     * once.
     */
    CompositeSubscription subscriptions;

    public CarInfoPresenter(CarInfoView view) {
        this.view = view;
        carInfoModel = new CarInfoManager();
        insureModel = new UploadModel();
        subscriptions = new CompositeSubscription();

        // Registering here keeps the scan listener active for the presenter's whole lifetime,
        // until release.
        subscribeOcrResult();
    }

    /**
     * 订阅行驶证扫描结果
     */
    private void subscribeOcrResult() {
        // No scheduler is applied, so fillCarInfo runs on whichever thread posts the event and
        // updates the view on that thread.
        Subscription scanSubscription = EventBus.getDefault().toObservable("EVENT_OCR_RESULT")
                .cast(OCRResult.class)
                .subscribe(new Action1<OCRResult>() {
                             @Override
                             public void call(OCRResult result) {
                                 fillCarInfo(result);
                             }
                         }
                );
        subscriptions.add(scanSubscription);
    }

    /**
     * Builds a new CarInfo from the scan and pushes it to the manager after each step, so fields
     * set before an exception have already been passed on. Any exception shows the partial-scan
     * error instead of onScanSuccess.
     */
    private void fillCarInfo(OCRResult result) {
        try {

            CarInfo carInfo = new CarInfo();
            carInfo.vinNo = result.carVin;
            carInfo.engNo = result.engineNo;

            view.setVinNo(carInfo.vinNo);
            carInfoModel.updateCarInfo(carInfo);
            view.setEngNo(carInfo.engNo);
            carInfoModel.updateCarInfo(carInfo);
            // Only the model number goes through StringUtils.normalize, and both the view and the
            // manager get the normalized value.
            carInfo.carModelNo = StringUtils.normalize(result.carModelNo);
            view.setCarModelNo(carInfo.carModelNo);
            carInfoModel.updateCarInfo(carInfo);
            // licenseUrl has no update of its own and reaches the manager with the registration
            // date update below.
            carInfo.licenseUrl = result.fileName;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            carInfo.firstRegTime = result.registerTime;
            // The view gets the yyyy-MM-dd text in the default time zone, while firstRegTime keeps
            // the raw registerTime value.
            view.setRegisterDate(sdf.format(new Date(result.registerTime)));
            carInfoModel.updateCarInfo(carInfo);
            // The description is set blank before the last update, so the manager gets an empty
            // string for it rather than whatever CarInfo holds by default.
            carInfo.carModelDesc = "";
            carInfoModel.updateCarInfo(carInfo);
            view.onScanSuccess();
        } catch (Exception e) {
            view.showError(ZebraError.SCAN_LICENSE_PARTFAIL.code, ZebraError.SCAN_LICENSE_PARTFAIL.message);
            e.printStackTrace();
        }
    }

    /**
     * Reads from the manager, so the result reflects scans and updateCarInfo calls made through
     * this presenter.
     */
    public CarInfo getCarInfo() {
        return carInfoModel.getCurrentCarInfo();
    }

    @Override
    public void release() {
        // The guard stops a second release from unsubscribing again, and subscriptions is nulled
        // only when it was still live.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        view = null;
        carInfoModel = null;
    }

    /**
     * 提交当前车辆信息
     */
    public void submit() {

        // The loading indicator opens on subscribe and closes through doOnTerminate after either
        // completion or error.
        Subscription se = carInfoModel.submitCurrentCarInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction.create(this))
                .doOnTerminate(HideLoadingAction.create(this))
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);
                    }

                    @Override
                    public void onNext(Object o) {
                        // procId comes from the manager's current car info after the request, not
                        // from the emitted object, which is ignored.
                        view.onSubmitSuccess(carInfoModel.getCurrentCarInfo().procId);
                    }
                });
        subscriptions.add(se);
    }

    /**
     * Package-private so the loading actions in this package can reach the view through the
     * presenter.
     */
    final void showLoading() {
        view.showLoading();
    }

    final void hideLoading() {
        view.hideLoading();
    }

    /**
     * 算续保日期
     */
    public void insure(CarInfo carInfo, final boolean displayLoading) {

        // The car info is stored in the manager before the query, so the current car info is
        // updated even if the date request fails.
        carInfoModel.updateCarInfo(carInfo);

        Subscription se = carInfoModel.queryInsureDate(carInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingStateAction.create(this, displayLoading))
                .doOnTerminate(HideLoadingStateAction.create(this, displayLoading))
                .subscribe(new Subscriber<InsureDate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(view, e, ZebraError.CONNECT_EXCEPTION);

                    }

                    @Override
                    public void onNext(InsureDate insureDate) {
                        view.showInsureDate(insureDate);

                    }
                });
        subscriptions.add(se);
    }

    /**
     * true opens the full indicator and false the quiet one, and applyHideLoading must get the
     * same value to close the matching one.
     */
    void applyShowLoading(boolean displayLoading) {
        if (displayLoading) {
            view.showLoading();
        } else {
            view.showLoadingQuiet();
        }
    }

    void applyHideLoading(boolean displayLoading) {
        if (displayLoading) {
            view.hideLoading();
        } else {
            view.hideLoadingQuiet();
        }
    }

    /**
     * 保存车辆信息
     */
    public void storeCarInfo(CarInfo carInfo) {
        // Uses the manager's saveCarInfo, a separate call from the updateCarInfo used by scans and
        // insure.
        carInfoModel.saveCarInfo(carInfo);
    }

    /**
     * 更新车辆信息
     */
    public void updateCarInfo(CarInfo carInfo) {
        carInfoModel.updateCarInfo(carInfo);
    }
}
