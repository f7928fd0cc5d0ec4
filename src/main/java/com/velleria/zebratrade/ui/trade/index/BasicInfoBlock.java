/*
 * Runs a vehicle form with five inputs: the city, the plate, a new-car switch, the owner name and
 * the owner ID. The constructor binds the views, creates a BasicInfoPresenter, wires the RxJava
 * streams, resets the inputs and starts GPS location. It then registers a receiver that blanks
 * most of the form on a LOGOUT_SUCCESS broadcast. The plate, ID and name streams recolor their
 * fields black or red by validity and pass valid values to the presenter, while combineLatest over
 * all five inputs enables or disables submit. Submitting builds an InsureProcess, saves it for
 * used cars and asks the presenter to check the team. release unregisters the receiver.
 */
package com.velleria.zebratrade.ui.trade.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.bus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.RegexValidator;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.db.InsureProcessManager;
import com.velleria.zebratrade.data.db.greendao.InsureProcess;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.ui.team.MyTeamActivity;
import com.velleria.zebratrade.ui.trade.index.presenter.BasicInfoPresenter;
import com.velleria.zebratrade.ui.trade.index.presenter.BasicInfoView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.util.ActivityNavigator;
import com.velleria.zebratrade.util.EditTextHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func5;

public class BasicInfoBlock implements BasicInfoView {

    FragmentLifecycleProvider lifecycleProvider;
    BasicInfoPresenter presenter;
    @BindView(R.id.submitBasicInfo)
    Button submitBasicInfo;
    @BindView(R.id.itemShowList)
    LinearLayout itemShowList;
    @BindView(R.id.tvInsureCity)
    TextView tvInsureCity;
    @BindView(R.id.editCarNo)
    EditText editCarNo;
    @BindView(R.id.switchLicenseStatus)
    SwitchCompat switchCarIsNewFlag;
    @BindView(R.id.editCarOwnerName)
    EditText editCarOwnerName;
    @BindView(R.id.editCarOwnerID)
    EditText editCarOwnerID;
    /**
     * Leaves the city alone. Each setText here fires its text-change stream, and setChecked fires
     * the switch stream, so the colors, the plate field's enabled state and the submit state are
     * all recomputed.
     */
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            editCarNo.setText("");
            editCarOwnerName.setText("");
            editCarOwnerID.setText("");
            switchCarIsNewFlag.setChecked(false);
        }
    };
    private BaseActivity activity;

    /**
     * The lifecycle provider and the presenter must be set before bindEvents and setupInputs,
     * because both use them. The views must be bound before anything touches them.
     */
    public BasicInfoBlock(BaseActivity activity, View basicInfoRoot, FragmentLifecycleProvider provider) {
        this.activity = activity;
        ButterKnife.bind(this, basicInfoRoot);
        this.lifecycleProvider = provider;
        this.presenter = new BasicInfoPresenter(this);
        bindEvents();
        setupInputs();
        //监听用户退出登陆
        registerReceivers(Arrays.asList("LOGOUT_SUCCESS"), logoutReceiver);
    }

    /**
     * Unlike the logout receiver, this also empties the city text.
     */
    private void resetFields() {
        tvInsureCity.setText("");
        editCarNo.setText("");
        switchCarIsNewFlag.setChecked(false);
        editCarOwnerName.setText("");
        editCarOwnerID.setText("");
    }

    /**
     * The fields are emptied before locateGps runs, so the city starts blank while location is in
     * progress.
     */
    private void setupInputs() {
        resetFields();
        //检测GPS定位
        presenter.locateGps(lifecycleProvider);
        //业务数据检测
        EditTextHelper.setChineseTextFilter(editCarOwnerName);
        EditTextHelper.setUpperCase(editCarNo);
        EditTextHelper.setUpperCase(editCarOwnerID);
    }

    /**
     * Only two of these streams are tied to the fragment lifecycle. The GPS city event is bound
     * until DESTROY_VIEW and the submit clicks through bindToLifecycle; the other subscriptions
     * have no lifecycle binding.
     */
    private void bindEvents() {
        //响应点击行为
        RxView.clicks(itemShowList)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onSelectCityClicked);

        // 定位的城市
        EventBus.getInstance().toObservable("BasicInfoBlock_EVENT_TAG_GPS_CITY")
                .cast(Province.City.class)
                .share()
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter(city -> isCityPresent((Province.City) city))
                .subscribe(city -> onCityChanged((Province.City) city));
        // 检测输入的车辆所在城市
        Observable<CharSequence> changeOfInsureCityOB = RxTextView.textChanges(tvInsureCity).share();
        // 检测输入的车货号
        Observable<CharSequence> changeOfCarNoOB = RxTextView.textChanges(editCarNo).share();

        // 检测输入的车主身份证号
        Observable<CharSequence> changeOfCarOwnerIDOB = RxTextView.textChanges(editCarOwnerID).share();
        // 检测输入的车主名称
        Observable<CharSequence> changeOfCarOwnerNameOB = RxTextView.textChanges(editCarOwnerName).share();
        // On each plate edit the text first passes through onCarNoChanged for its side effects and
        // is then colored. For example, a value that isCarLicense rejects maps through toCityColor
        // to red 0xFFFF0000.
        changeOfCarNoOB.map(BasicInfoBlock::toStringValue)
                .map(this::onCarNoChanged)
                .map(BasicInfoBlock::isCarNoValid)
                .map(BasicInfoBlock::toCityColor)
                .subscribe(this::setCarNoColor);
        // The owner ID and owner name chains follow the same pass-through-then-color pattern, with
        // isIdCard and isName as their checks.
        changeOfCarOwnerIDOB.map(BasicInfoBlock::toStringValue)
                .map(this::onCarOwnerIDChanged)
                .map(RegexValidator::isIdCard)
                .map(BasicInfoBlock::toCarNoColor)
                .subscribe(this::setCarOwnerIDColor);
        changeOfCarOwnerNameOB.map(BasicInfoBlock::toStringValue)
                .map(this::validateOwnerName)
                .map(RegexValidator::isName)
                .map(BasicInfoBlock::toOwnerIDColor)
                .subscribe(this::setCarOwnerNameColor);

        // This listener only reports the tap to analytics. The checked-state change itself is
        // handled by the checkedChanges stream below.
        switchCarIsNewFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalytics.onEvent(activity, "homePage_click_newcarSwitch");
            }
        });
        // Shared so that the map below and combineLatest both read from one checked-change source.
        Observable<Boolean> switchCompletedOB = RxCompoundButton
                .checkedChanges(switchCarIsNewFlag)
                .share();
        // The no-argument subscribe runs onNewCarSwitchChanged only for its side effects and
        // discards the Boolean it returns.
        switchCompletedOB.doOnError(BasicInfoBlock::logError)
                .map(this::onNewCarSwitchChanged)
                .subscribe();
        // 检测车辆所在城市是否输入（合法）
        Observable<Boolean> cityInputOB = changeOfInsureCityOB
                .map(BasicInfoBlock::toStringValue)
                .map(BasicInfoBlock::isCityNameNonEmpty);
        // 检测车货号是否输入（合法）
        Observable<Boolean> carNoInputOB =
                changeOfCarNoOB
                        .map(BasicInfoBlock::toStringValue)
                        .map(BasicInfoBlock::isCarNoValid);
        // 检测车主身份证号是否输入（合法）
        Observable<Boolean> carOwnerIDInputOB =
                changeOfCarOwnerIDOB
                        .map(BasicInfoBlock::toStringValue)
                        .map(RegexValidator::isIdCard);

        // 检测车主姓名是否输入（合法）
        Observable<Boolean> carOwnerNameInputOB =
                changeOfCarOwnerNameOB
                        .map(BasicInfoBlock::toStringValue)
                        .map(RegexValidator::isName);

        // Emits only after every one of the five sources has emitted once. The shared switch
        // stream gave its current value to its first subscriber, so it is started with it here.
        Observable.combineLatest(
                carNoInputOB,
                cityInputOB,
                carOwnerIDInputOB,
                carOwnerNameInputOB,
                switchCompletedOB.startWith(switchCarIsNewFlag.isChecked()),
                new Func5<Boolean, Boolean, Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean carNoValid,
                                        Boolean cityValid,
                                        Boolean carOwnerIDValid,
                                        Boolean carOwnerNameValid,
                                        Boolean switchValid) {
                        // 新车无需校验车牌号
                        if (switchValid) {
                            return cityValid && carOwnerIDValid && carOwnerNameValid;
                        } else {
                            // With the switch off, all four checks must pass. For example, a valid
                            // city, ID and name with a rejected plate gives false, and submit
                            // stays disabled.
                            return cityValid && carNoValid && carOwnerIDValid && carOwnerNameValid;
                        }
                    }
                })
                .subscribe(this::setSubmitEnabled);
        /**
         * 点击提交车辆信息
         */
        RxView.clicks(submitBasicInfo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(lifecycleProvider.<Void>bindToLifecycle())
                .doOnError(throwable -> logError((Throwable) throwable))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        UmengAnalytics.onEvent(activity, "homePage_click_comparePrice");
                        // Requires presenter.getSelectedCity() to be non-null, since its code and
                        // carNoPrefix are read directly. The city name, by contrast, is taken from
                        // the text view.
                        long cityCode = presenter.getSelectedCity().code;
                        String pickedCity = tvInsureCity.getText().toString();
                        String carNoPrefix = presenter.getSelectedCity().carNoPrefix;
                        String strCarNo = editCarNo.getText().toString().trim();
                        boolean isNewCar = switchCarIsNewFlag.isChecked();
                        String carOwnerName = editCarOwnerName.getText().toString().trim();
                        String carOwnerIdNo = editCarOwnerID.getText().toString().trim();
                        InsureProcess process = new InsureProcess();
                        process.setCityName(pickedCity);
                        process.setCityCode(cityCode);
                        process.setCityCarNoPrefix(carNoPrefix);
                        process.setCarNo(strCarNo);
                        process.setNewCarFlag(isNewCar);
                        process.setOwnerName(carOwnerName);
                        process.setIdCardNo(carOwnerIdNo);
                        if (!isNewCar) {
                            //保存到数据库
                            InsureProcessManager.getInstance().saveProcess(process);
                        }
                        presenter.checkHasTeam(isNewCar);
                    }
                });
    }

    /**
     * Reached only through the throttled click stream, so any tap within one second of the last
     * accepted tap is dropped.
     */
    void onSelectCityClicked(Void aVoid) {
        UmengAnalytics.onEvent(activity, "homePage_click_selectCity");
        presenter.loadSupportCities();
    }

    static Boolean isCityPresent(Province.City temp) {
        return temp != null;
    }

    /**
     * The plate is prefilled with the city's prefix only while it holds at most two characters and
     * the car is not new. An empty or prefix-only plate gets replaced, while a three-character
     * entry is kept.
     */
    void onCityChanged(Province.City city) {
        presenter.selectCity(city);
        if (editCarNo.getText().toString().length() <= 2 && !switchCarIsNewFlag.isChecked()) {
            editCarNo.setText(city.carNoPrefix);
        }
    }

    /**
     * A pass-through step: the presenter hears only plates that isCarLicense accepts, so partial
     * input typed along the way never reaches setCarNo or restoreProcess.
     */
    final String onCarNoChanged(String strCarNo) {
        if (RegexValidator.isCarLicense(strCarNo)) {
            presenter.setCarNo(strCarNo);
            presenter.restoreProcess(strCarNo);
        }
        return strCarNo;
    }

    /**
     * Returns opaque black for valid and opaque red for invalid, as ARGB ints for setTextColor.
     * toCarNoColor and toOwnerIDColor compute the same mapping.
     */
    static Integer toCityColor(Boolean cityValid) {
        return cityValid ? 0xFF000000 : 0xFFFF0000;
    }

    private void setCarNoColor(Integer color) {
        editCarNo.setTextColor(color);
    }

    /**
     * Same pattern as onCarNoChanged: only IDs that isIdCard accepts reach the presenter, and the
     * chain checks the value again afterwards to pick the color.
     */
    final String onCarOwnerIDChanged(String carOwnerID) {
        if (RegexValidator.isIdCard(carOwnerID)) {
            presenter.setCarOwnerId(carOwnerID);
        }
        return carOwnerID;
    }

    static Integer toCarNoColor(Boolean aBoolean) {
        return aBoolean ? 0xFF000000 : 0xFFFF0000;
    }

    void setCarOwnerIDColor(Integer color) {
        editCarOwnerID.setTextColor(color);
    }

    private String validateOwnerName(String carOwnerName) {
        if (RegexValidator.isName(carOwnerName)) {
            presenter.setOwnerName(carOwnerName);
        }
        return carOwnerName;
    }

    static Integer toOwnerIDColor(Boolean aBoolean) {
        return aBoolean ? 0xFF000000 : 0xFFFF0000;
    }

    void setCarOwnerNameColor(Integer color) {
        editCarOwnerName.setTextColor(color);
    }

    /**
     * Checking the switch disables and clears the plate, which fires an empty plate text change.
     * Unchecking only re-enables the field and leaves it empty for the user to refill.
     */
    final Boolean onNewCarSwitchChanged(Boolean isChecked) {
        presenter.setNewCarFlag(isChecked);
        if (isChecked) {
            //设置车辆为新车
            editCarNo.setEnabled(false);
            editCarNo.setText(null);
        } else {
            editCarNo.setEnabled(true);
        }
        return isChecked;
    }

    private static Boolean isCityNameNonEmpty(String city) {
        return !TextUtils.isEmpty(city);
    }

    /**
     * String.valueOf turns a null CharSequence into the text "null" rather than throwing.
     */
    static String toStringValue(CharSequence c) {
        return String.valueOf(c);
    }

    static Boolean isCarNoValid(String carNo) {
        return RegexValidator.isCarLicense(carNo);
    }

    final void setSubmitEnabled(Boolean submitEnabled) {
        submitBasicInfo.setClickable(submitEnabled);
        submitBasicInfo.setEnabled(submitEnabled);
    }

    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(activity);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(activity);
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        ToastHelper.showToast(activity, errorMessage);
    }

    @Override
    public void showCityName(String city) {
        tvInsureCity.setText(city);
    }

    @Override
    public void showIdCardNo(String idcardNo) {
        editCarOwnerID.setText(idcardNo);
    }

    @Override
    public void showOwnerName(String name) {
        editCarOwnerName.setText(name);
    }

    /**
     * Passes the same tag that the EventBus subscription in bindEvents listens on, which links a
     * city picked there to onCityChanged.
     */
    @Override
    public void showCityList(ArrayList<Province.City> cities) {
        ActivityNavigator.startCityPicker(activity, cities, "BasicInfoBlock_EVENT_TAG_GPS_CITY");
    }

    /**
     * Only the city text is cleared here. Its hint shows the locating message until hideLocating
     * sets the hint to null.
     */
    @Override
    public void clearInputs() {
        tvInsureCity.setText(null);
        tvInsureCity.setHint("正在定位...");
    }

    @Override
    public void hideLocating() {
        if (tvInsureCity != null) {
            tvInsureCity.setHint((String) null);
        }
    }

    @Override
    public void showCarInfo(CarInfo carInfo) {
        ActivityNavigator.startCarInfo(activity, carInfo);
    }

    @Override
    public void showNewCarPrompt(final boolean isNewCar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(activity.getString(R.string.team_dialog_prompt_title))
                .setMessage(activity.getString(R.string.text_dialog_team_prompt))
                .setCancelable(true)
                .setNegativeButton("去报价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.submitBasicInfo(isNewCar);
                    }
                })
                .setPositiveButton("去入团", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MyTeamActivity.start((Context) activity);
                    }
                });
        builder.show();
    }

    /**
     * All actions go into one filter under one registration, so a single unregisterReceiver call
     * removes them together.
     */
    private void registerReceivers(List<String> actions, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        activity.registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * The logout receiver is registered with the activity in the constructor and removed only
     * here. After this call, activity and lifecycleProvider are null.
     */
    public void release() {
        unregisterReceiver(logoutReceiver);
        presenter.release();
        lifecycleProvider = null;
        activity = null;
    }

}
