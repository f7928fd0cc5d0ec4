/*
 * Presenter for the car information form: it listens on an RxBus channel for driving-license scan
 * results, splits the recognized text into fields, and pushes each field both to the ICarInfoView
 * and into a CarInfoModel. It also runs three background requests (photo upload then form submit,
 * plain submit, insurance start-date calculation). Each request runs on the io scheduler and
 * delivers results on the main thread. Every Subscription, the scan listener included, goes into
 * one CompositeSubscription that onDestroy unsubscribes before dropping the view and model.
 * checkDate decides whether to submit directly or first ask the user to confirm the start dates.
 */
package com.velleria.zebratrade.ui.trade.carinfo.mvp;

import com.velleria.common.rxbus.RxBus;
import com.velleria.common.util.FileUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.base.IPresenter;
import com.velleria.zebratrade.data.db.InsureProcessDAOHelper;
import com.velleria.zebratrade.data.db.greendao.InsureProcess;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.CarInfoModel;
import com.velleria.zebratrade.data.model.UploadModel;
import com.velleria.zebratrade.ui.policy.dataupload.utils.PhotoUploadUtils;
import com.velleria.zebratrade.ui.trade.carinfo.scan.DrivingLicenseActivity;
import com.velleria.zebratrade.utils.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CarInfoPresenter implements IPresenter {

    ICarInfoView mICarInfoView;
    CarInfoModel mCarInfoModel;
    UploadModel mUploadModel;

    CompositeSubscription subscriptions;
    public static final String DATAKEY_CARINFO = "DATAKEY_CARINFO";
    public static final String DATAKEY_SCAN_RESULT = "DATAKEY_SCAN_RESULT";

    /**
     * The scan listener is registered here, so results posted under DATAKEY_SCAN_RESULT are
     * handled from construction until onDestroy unsubscribes it.
     */
    public CarInfoPresenter(ICarInfoView iCarInfoView) {
        mICarInfoView = iCarInfoView;
        mCarInfoModel = new CarInfoModel();
        mUploadModel = new UploadModel();
        subscriptions = new CompositeSubscription();

        startListener();
    }

    /**
     * The filter drops any object posted under DATAKEY_SCAN_RESULT that is not an IdentifyResult,
     * so the cast that follows cannot fail.
     */
    private void startListener() {
        Subscription subscription = RxBus.getDefault()
                .registStyickOnUiThread(DATAKEY_SCAN_RESULT)
                .filter(obj -> DrivingLicenseActivity.IdentifyResult.class.isInstance(obj))
                .cast(DrivingLicenseActivity.IdentifyResult.class)
                .subscribe(new Action1<DrivingLicenseActivity.IdentifyResult>() {

                    @Override
                    public void call(DrivingLicenseActivity.IdentifyResult scanResult) {
                        if (scanResult.isIdentifyOK) {
                            parserResult(scanResult);
                        } else {
                            // A failed recognition clears the upload path instead of keeping a
                            // capture whose fields were never filled in.
                            mICarInfoView.setUploadFilePath("");
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Expects strResult to be CRLF-separated fields: index 5 is the model, 6 and 7 are the VIN and
     * engine numbers, and 8 is the first registration date as yyyy-MM-dd. Each field reaches the
     * view and the model as soon as it is read. If a later step throws, for example because there
     * are too few lines or the date is unparsable, the earlier fields stay filled and only the
     * partial-failure error is shown.
     */
    private void parserResult(DrivingLicenseActivity.IdentifyResult result) {

        // The capture path is set before parsing, so it is kept even when parsing fails.
        mICarInfoView.setUploadFilePath(result.captureFilePath);

        try {
            String[] filedValue = result.strResult.split("\r\n");

            CarInfo carInfo = new CarInfo();

            // 车架号与发动机号可能被识别颠倒，较长的作为车架号
            String tempVinNo = StringUtils.getStringNoNull(filedValue[6]);
            String tempEngNo = StringUtils.getStringNoNull(filedValue[7]);

            // Example: a 17-character value at index 6 and a 7-character one at index 7 keep their
            // places, while the reverse order is swapped; on equal length the recognized order is
            // kept.
            if (tempVinNo.length() >= tempEngNo.length()) {
                carInfo.vinNo = tempVinNo;
                carInfo.engNo = tempEngNo;
            } else {
                carInfo.vinNo = tempEngNo;
                carInfo.engNo = tempVinNo;
            }

            mICarInfoView.setVinNo(carInfo.vinNo);
            mCarInfoModel.updateCarInfo(carInfo);

            mICarInfoView.setEngNo(carInfo.engNo);
            mCarInfoModel.updateCarInfo(carInfo);

            // 厂牌型号
            carInfo.carModelNo = StringUtils.getStringNoNull(filedValue[5]);
            mICarInfoView.setCarModeNo(carInfo.carModelNo);
            mCarInfoModel.updateCarInfo(carInfo);

            // 首次注册登记日期
            String firstRegTimeStampStr = StringUtils.getStringNoNull(filedValue[8]);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // parse throws on text not matching the pattern, which lands in the catch below; on
            // success firstRegTime is midnight of that day in the device's default time zone, in
            // epoch milliseconds, while the view gets the original string.
            carInfo.firstRegTime = sdf.parse(firstRegTimeStampStr).getTime();

            mICarInfoView.setFirstRegStamp(firstRegTimeStampStr);
            mCarInfoModel.updateCarInfo(carInfo);

            mCarInfoModel.updateCarInfo(carInfo);
        } catch (Exception e) {
            mICarInfoView.showError(ZebraError.SCAN_LICENSE_PARTFAIL.code, ZebraError.SCAN_LICENSE_PARTFAIL.msg);
            e.printStackTrace();
        }
    }

    public CarInfo getCarInfo() {
        return mCarInfoModel.getCarInfo();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }

        mICarInfoView = null;
        mCarInfoModel = null;
    }

    /**
     * With no local capture this falls back to the plain submit. Otherwise the photo is uploaded
     * under a directory derived from the current user and procId, and the returned uri is stored
     * as licenseUrl; only after that update is the form submitted.
     */
    public void submitCarInfo(long procId, String filePath, String key) {

        if (StringUtils.isEmpty(filePath)) {
            submitCarInfo();
            return;
        }
        String userId = LoginUtil.getCurrentUser().userId;
        // 上传oss
        String relativePath = PhotoUploadUtils.getUploadRelativeDir(userId, procId);

        Subscription subscription = mUploadModel.uploadPhoto(filePath, relativePath, key, key)
                // oss 上传完把uri 保存到本地
                .map(result -> {
                    // A fresh CarInfo carrying only licenseUrl is passed to updateCarInfo; this
                    // runs on the io thread together with the upload.
                    CarInfo carInfo = new CarInfo();
                    carInfo.licenseUrl = result.uri;
                    mCarInfoModel.updateCarInfo(carInfo);
                    return result;
                })
                // 提交表单
                .flatMap(result -> mCarInfoModel.submitCarInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    mICarInfoView.showLoading();
                })
                .doOnTerminate(() -> {
                    mICarInfoView.hideLoading();
                })
                .subscribe(new Subscriber<Object>() {

                    // The local capture, with its parent directory if left empty, is deleted only
                    // here; after an error the file and the view's path both remain, so the same
                    // path can be submitted again.
                    @Override
                    public void onCompleted() {
                        FileUtils.deleteFileWithEmptyParent(filePath);
                        mICarInfoView.setUploadFilePath("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mICarInfoView, e, ZebraError.SUBMIT_CAR_FAIL);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The procId used for navigation is read from the model, not taken from
                        // the procId argument.
                        mICarInfoView.navToInsureActivity(mCarInfoModel.getCarInfo().procId);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Submits without an upload; unlike the upload path, failures here are reported as NET_ERROR
     * rather than SUBMIT_CAR_FAIL.
     */
    public void submitCarInfo() {
        Subscription subscription = mCarInfoModel.submitCarInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    mICarInfoView.showLoading();
                })
                .doOnTerminate(() -> {
                    mICarInfoView.hideLoading();
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mICarInfoView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(Object o) {
                        mICarInfoView.navToInsureActivity(mCarInfoModel.getCarInfo().procId);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Submits only when both cached start dates exist and equal the dates currently in the view;
     * otherwise nothing is submitted and the cached dates are shown for the user to confirm.
     */
    public void checkDate() {
        // 与缓存进行比较
        InsureProcess process = InsureProcessDAOHelper.getInstance().queryProcess(mCarInfoModel.getCarInfo());

        // Cached values may be null. A null value is treated as a mismatch before any unboxing.
        Long compulsoryStCache = process.getCompulsorySt();
        Long commercialStCache = process.getCommercialSt();

        long userCommercial = mICarInfoView.getCommercialSt();
        long userCompulsory = mICarInfoView.getCompulsorySt();

        if (commercialStCache != null && compulsoryStCache != null
                && userCommercial == commercialStCache && userCompulsory == compulsoryStCache) {
            submitCarInfo();
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String title = "请确认正确的保险生效时间";
            String content = "";
            // Only positive cached dates are listed, compulsory first on its own line; with the
            // compulsory date null or 0 the content is just the commercial date without a newline,
            // and with both missing it stays empty.
            if(compulsoryStCache != null && compulsoryStCache > 0) {
                content += sdf.format(new Date(compulsoryStCache)) + "\n";
            }
            if(commercialStCache != null && commercialStCache > 0) {
                content += sdf.format(new Date(commercialStCache));
            }
            mICarInfoView.showInsureDateNotify(title, content, 2);
        }
    }

    /**
     * 获取计算的生效日期
     *
     * @param carInfo       carInfo
     * @param isShowLoading 是否显示loading
     */
    public void getInsureDate(CarInfo carInfo, boolean isShowLoading) {

        // The passed car info is stored in the model before the request, so it is kept even if the
        // date request fails.
        mCarInfoModel.updateCarInfo(carInfo);

        Subscription subscription = mCarInfoModel.getInsureDate(carInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The same flag guards showing and hiding, so a silent fetch never hides a
                    // loading indicator it did not show.
                    if (isShowLoading) {
                        mICarInfoView.showLoading();
                    }
                })
                .doOnTerminate(() -> {
                    if (isShowLoading) {
                        mICarInfoView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<InsureDate>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mICarInfoView, e, ZebraError.NET_ERROR);
                    }

                    @Override
                    public void onNext(InsureDate insureDate) {
                        mICarInfoView.setInsureDate(insureDate);
                    }
                });

        subscriptions.add(subscription);
    }

    public void cacheCarInfo(CarInfo carInfo) {
        mCarInfoModel.cacheCarInfo(carInfo);
    }

    public void updateOrSaveCarInfo(CarInfo carInfo) {
        mCarInfoModel.updateCarInfo(carInfo);
    }


}
