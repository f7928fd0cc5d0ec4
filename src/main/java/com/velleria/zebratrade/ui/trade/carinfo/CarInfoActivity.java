/*
 * Collects a vehicle's details and its two insurance start times for a trade, mirrors every edit
 * into the presenter's CarInfo, and submits it before opening the insurance combo screen. Data
 * arrives through a sticky event-bus post from start, a car-model search result event, a licence
 * photo sent to OCR, and showInsureDate; the fill and set methods write it into views, and
 * text-change subscriptions copy view text back through presenter.getCarInfo and storeCarInfo.
 * Date fields open pickers with ranges set by bindBeforeDatePicker or bindAfterDatePicker, and the
 * two insurance fields chain a date picker into a time picker through pickedDateTime. Tapping next
 * validates every field and checks both start dates against a 60-day window before collectCarInfo
 * and presenter.submit run.
 */
package com.velleria.zebratrade.ui.trade.carinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.bus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.RegexValidator;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.ui.ocr.OCRActivity;
import com.velleria.zebratrade.ui.policy.dataupload.media.UploadPathUtils;
import com.velleria.zebratrade.ui.trade.carinfo.presenter.CarInfoPresenter;
import com.velleria.zebratrade.ui.trade.carinfo.presenter.CarInfoView;
import com.velleria.zebratrade.ui.trade.insurecombo.InsureComboActivity;
import com.velleria.zebratrade.ui.widget.dialogs.AlertDialogFragment;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.PhotoPickerDialog;
import com.velleria.zebratrade.util.EditTextHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.ActivityEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CarInfoActivity extends BaseActivity implements CarInfoView, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * These tags name the picker dialog fragments; onDateSet and onTimeSet read them back to
     * decide which field a picked value belongs to.
     */
    private static final String TAG_IS_TRANSFER = "TAG_IS_TRANSFER";
    private static final String TAG_FIRST_REGTIME = "TAG_FIRST_REGTIME";
    private static final String TAG_COMMERCIAL_STARTTIME = "TAG_COMMERCIAL_STARTTIME";
    private static final String TAG_COMPULSORY_STARTTIME = "TAG_COMPULSORY_STARTTIME";
    /**
     * DATAKEY_CARINFO carries the CarInfo posted by start and is observed sticky;
     * DATAKEY_CARINFO_SEARCH carries car-model search results and is observed without replay.
     */
    private static final String DATAKEY_CARINFO = "DATAKEY_CARINFO";
    private static final String DATAKEY_CARINFO_SEARCH = "DATAKEY_CARINFO_SEARCH";
    /**
     * Request code for the album pick, matched again in onActivityResult.
     */
    private static final int REQUEST_PHOTO_ALBUM = 8193;

    @BindView(R.id.scan_license)
    View btnScanLicenseView;

    @BindView(R.id.getInsureDate)
    View btnGetInsureDate;

    @BindView(R.id.carInfo_carNo)
    TextView carNoView;

    @BindView(R.id.carInfo_carModeNo)
    TextView carModeNoView;

    @BindView(R.id.carInfo_carModeDesc)
    TextView carModeDescView;

    @BindView(R.id.carInfo_vin)
    EditText carVINView;

    @BindView(R.id.carInfo_engNo)
    EditText carEngNoView;

    @BindView(R.id.carInfo_firstRegTime)
    TextView firstRegTimeView;

    @BindView(R.id.carInfo_isTransfer)
    SwitchCompat isTransferSwitch;

    @BindView(R.id.transfer_time_layout)
    View transferTimeLayout;

    @BindView(R.id.carInfo_transferTime)
    TextView transferTimeView;

    @BindView(R.id.carInfo_transferTime_title)
    TextView transferTimeTitleView;

    @BindView(R.id.carInfo_compulsorySt)
    TextView compulsoryStView;

    @BindView(R.id.carInfo_commercialSt)
    TextView commercialStView;

    @BindView(R.id.submitOrnext)
    TextView btnSubmitCarInfo;

    /**
     * Created in onCreate; its getCarInfo and storeCarInfo pair is the shared working copy that
     * every save method reads, edits and writes back.
     */
    CarInfoPresenter presenter;

    /**
     * Kept as a field so onTimeSet can read the tag the time picker was shown with.
     */
    private TimePickerDialog timePickerDialog;

    /**
     * Holds the "yyyy-MM-dd" text from onDateSet until onTimeSet appends " HH:mm" to form the full
     * insurance start value.
     */
    private String pickedDateTime;

    /**
     * A local copy that fillCarInfo, collectCarInfo and applyCarModelSearchResult replace;
     * saveCarInfo writes view values into whatever object it currently points to.
     */
    CarInfo carInfo = new CarInfo();

    /**
     * The CarInfo is posted stickily rather than put in the intent, so observeCarInfoData receives
     * it once the activity subscribes; a null carInfo starts nothing.
     */
    public static void start(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, CarInfoActivity.class);
        if (carInfo != null) {
            EventBus.getInstance().post(DATAKEY_CARINFO, carInfo);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo);
        initToolbar();
        setToolbarTitleWithColor(R.string.car_info, R.color.basicinfoItemTextColor);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupInputFilters();
        // The presenter is created before observeCarInfoData because a replayed sticky CarInfo
        // reaches fillCarInfo, which calls presenter.updateCarInfo.
        presenter = new CarInfoPresenter(this);
        observeCarInfoData();
        // RxBinding's textChanges emits the current text on subscription, so each save method runs
        // once right away with whatever the views hold at that point.
        bindClickListeners();
    }

    private void setupInputFilters() {
        // VIN input is forced to upper case with the helper's digit limit; engine numbers are only
        // upper-cased.
        EditTextHelper.setUpperCaseWithDigitLimit(carVINView);
        EditTextHelper.setUpperCase(carEngNoView);
    }

    /**
     * throttleFirst keeps the first tap in each one-second window and drops the rest, and
     * bindUntilEvent(DESTROY) ends each click stream with the activity. The text-change
     * subscriptions at the end push every edit of the eight text fields into the presenter's
     * CarInfo through the matching save method.
     */
    private void bindClickListeners() {
        // 扫描行驶证事件
        RxView.clicks(btnScanLicenseView)
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onOcrClick);

        // 车型描述点击事件
        RxView.clicks(carModeDescView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onCarModelDescClick);

        // 品牌型号点击事件
        RxView.clicks(carModeNoView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onCarModelNoClick);

        // 提交/下一步点击事件
        RxView.clicks(btnSubmitCarInfo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onNextClick);

        // 获取投保日期点击事件
        RxView.clicks(btnGetInsureDate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onGetInsureDateClick);

        //过户时间
        bindBeforeDatePicker(transferTimeView, TAG_IS_TRANSFER, System.currentTimeMillis());
        //首次注册时间
        bindBeforeDatePicker(firstRegTimeView, TAG_FIRST_REGTIME, System.currentTimeMillis());
        //保险生效日期
        Calendar targetDate = Calendar.getInstance();
        // Insurance start pickers begin tomorrow, and bindAfterDatePicker lets them reach 60 days
        // past that day.
        targetDate.add(Calendar.DAY_OF_YEAR, 1);
        bindAfterDatePicker(commercialStView, TAG_COMMERCIAL_STARTTIME, targetDate.getTime().getTime());
        bindAfterDatePicker(compulsoryStView, TAG_COMPULSORY_STARTTIME, targetDate.getTime().getTime());

        // This listener only logs an analytics event; the checkedChanges stream below runs
        // updateTransferState and passes its colour id to setTransferTimeColor.
        isTransferSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalytics.onEvent(CarInfoActivity.this, "carInfo_click_transferCarSwitch");
            }
        });

        //过户标志改变
        RxCompoundButton.checkedChanges(isTransferSwitch)
                .map(this::updateTransferState)
                .subscribe(this::setTransferTimeColor);

        //vin值改变
        RxTextView.textChanges(carVINView).subscribe(this::saveVinNo);
        //EngNo值改变
        RxTextView.textChanges(carEngNoView).subscribe(this::saveEngNo);
        //carinfo_carModeNo 值改变
        RxTextView.textChanges(carModeNoView).subscribe(this::saveCarModelNo);
        //carinfo_carModeDesc值改变
        RxTextView.textChanges(carModeDescView).subscribe(this::saveCarModelDesc);
        //carinfo_firstRegTime 值改变
        RxTextView.textChanges(firstRegTimeView).subscribe(this::saveFirstRegTime);
        //carinfo_transferTime 值改变
        RxTextView.textChanges(transferTimeView).subscribe(this::saveTransferTime);
        //carinfo_compulsorySt 值改变
        RxTextView.textChanges(compulsoryStView).subscribe(this::saveCompulsorySt);
        //carinfo_commercialSt 值改变
        RxTextView.textChanges(commercialStView).subscribe(this::saveCommercialSt);
    }

    /**
     * The photo picker either opens the camera through OCRActivity or picks an album image that
     * returns in onActivityResult.
     */
    void onOcrClick(Void ignore) {
        UmengAnalytics.onEvent(this, "carInfo_click_ocrButton");
        showPhotoPicker();
    }

    void onCarModelDescClick(Void ignore) {
        openCarModelSearch();
    }

    void onCarModelNoClick(Void ignore) {
        openCarModelSearch();
    }

    /**
     * validateAllInfo shows a toast for the first bad field and returns false; only then is the
     * date-window check and submit path skipped.
     */
    void onNextClick(Void ignore) {
        UmengAnalytics.onEvent(this, "carInfo_click_nextStep");
        if (validateAllInfo()) {
            submitWithInsureCheck();
        }
    }

    /**
     * Passing true means this method shows no loading dialog of its own and tells presenter.insure
     * to show loading.
     */
    void onGetInsureDateClick(Void ignore) {
        UmengAnalytics.onEvent(this, "carInfo_click_getInsureTime");
        saveCarInfo(true);
    }

    /**
     * Writes the flag both to the presenter's CarInfo and to the local copy, shows or hides the
     * transfer-time row, and returns a colour id: basicinfoItemTextColor when checked, colorHint
     * when not.
     */
    Integer updateTransferState(Boolean isCheck) {
        transferTimeView.setEnabled(isCheck);
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.transferFlag = isCheck;
        presenter.storeCarInfo(carInfo);
        this.carInfo.transferFlag = isCheck;
        if (isCheck) {
            transferTimeLayout.setVisibility(View.VISIBLE);
        } else {
            transferTimeLayout.setVisibility(View.GONE);
        }
        return isCheck ? R.color.basicinfoItemTextColor : R.color.colorHint;
    }

    /**
     * Applies the colour chosen by updateTransferState to both the value and its title.
     */
    void setTransferTimeColor(Integer colorResID) {
        transferTimeView.setTextColor(ResourceUtils.getColor(this, colorResID));
        transferTimeTitleView.setTextColor(ResourceUtils.getColor(this, colorResID));
    }

    /**
     * The emitted text is ignored; the view is read directly, trimmed, and stored, so an empty
     * field stores an empty string rather than null.
     */
    void saveVinNo(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.vinNo = carVINView.getText().toString().trim();
        presenter.storeCarInfo(carInfo);
    }

    void saveEngNo(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.engNo = carEngNoView.getText().toString().trim();
        presenter.storeCarInfo(carInfo);
    }

    void saveCarModelNo(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.carModelNo = carModeNoView.getText().toString().trim();
        presenter.storeCarInfo(carInfo);
    }

    void saveCarModelDesc(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.carModelDesc = carModeDescView.getText().toString().trim();
        presenter.storeCarInfo(carInfo);
    }

    /**
     * Date fields go through parseDate, so an empty or unparsable value is stored as 0L, not null.
     */
    void saveFirstRegTime(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.firstRegTime = parseDate(firstRegTimeView.getText().toString().trim());
        presenter.storeCarInfo(carInfo);
    }

    void saveTransferTime(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.transferTime = parseDate(transferTimeView.getText().toString().trim());
        presenter.storeCarInfo(carInfo);
    }

    /**
     * Insurance start fields hold date and time, so they use the "yyyy-MM-dd HH:mm" parser.
     */
    void saveCompulsorySt(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.compulsorySt = parseDateTime(compulsoryStView.getText().toString().trim());
        presenter.storeCarInfo(carInfo);
    }

    void saveCommercialSt(CharSequence charSequence) {
        CarInfo carInfo = presenter.getCarInfo();
        carInfo.commercialSt = parseDateTime(commercialStView.getText().toString().trim());
        presenter.storeCarInfo(carInfo);
    }

    /**
     * Returns epoch milliseconds for local midnight of the given day in the default time zone;
     * empty input gives 0L, and a parse failure is printed and also gives 0L. parse reads from the
     * start of the text and ignores anything trailing, so a "yyyy-MM-dd HH:mm" value yields
     * midnight of that day.
     */
    private Long parseDate(String timeStr) {
        Long time;
        if (StringUtils.isEmpty(timeStr)) {
            time = 0L;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                time = sdf.parse(timeStr).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                time = 0L;
            }
        }
        return time;
    }

    /**
     * Same contract as parseDate but keeps hours and minutes, so "yyyy-MM-dd HH:mm" text maps to
     * that exact minute.
     */
    private Long parseDateTime(String timeStr) {
        Long time;
        if (StringUtils.isEmpty(timeStr)) {
            time = 0L;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                time = sdf.parse(timeStr).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                time = 0L;
            }
        }
        return time;
    }

    /**
     * Unlike the save methods, this turns empty strings into null with emptyToNull and sets
     * transferTime to null when the switch is off; empty dates still become 0L. It runs only right
     * before presenter.submit.
     */
    private void collectCarInfo() {

        carInfo = presenter.getCarInfo();
        carInfo.carNo = StringUtils.emptyToNull(carNoView.getText().toString().trim());
        carInfo.vinNo = StringUtils.emptyToNull(carVINView.getText().toString().trim());
        carInfo.engNo = StringUtils.emptyToNull(carEngNoView.getText().toString().trim());
        carInfo.carModelNo = StringUtils.emptyToNull(carModeNoView.getText().toString().trim());
        carInfo.carModelDesc = StringUtils.emptyToNull(carModeDescView.getText().toString().trim());
        carInfo.transferFlag = isTransferSwitch.isChecked();
        carInfo.firstRegTime = parseDate(firstRegTimeView.getText().toString());
        if (isTransferSwitch.isChecked()) {
            carInfo.transferTime = parseDate(transferTimeView.getText().toString());
        } else {
            carInfo.transferTime = null;
        }
        carInfo.compulsorySt = parseDateTime(compulsoryStView.getText().toString());
        carInfo.commercialSt = parseDateTime(commercialStView.getText().toString());

        presenter.storeCarInfo(carInfo);
    }

    /**
     * Results of the last validation run, all starting true; each validate method overwrites the
     * flags it checks.
     */
    private boolean vinValid = true;
    private boolean engNoFilled = true;
    private boolean modelNoFilled = true;
    private boolean modelDescFilled = true;
    private boolean firstRegTimeFilled = true;
    private boolean transferTimeFilled = true;
    private boolean commercialStFilled = true;
    private boolean compulsoryStFilled = true;

    /**
     * Checks only VIN format, engine number and first registration date, the fields needed before
     * a model search. All checks are computed first, then a toast names the first failure in the
     * order VIN, engine number, registration date.
     */
    private boolean validateBasicInfo() {
        // VIN check
        vinValid = RegexValidator.isVin(carVINView.getText().toString().trim());
        // EngNo check
        engNoFilled = StringUtils.isNotEmpty(carEngNoView.getText().toString().trim());

        firstRegTimeFilled = StringUtils.isNotEmpty(firstRegTimeView.getText().toString());

        if (!vinValid) {
            ToastHelper.showToast(this, "请输入正确的车辆识别代号！");
            return false;
        } else if (!engNoFilled) {
            ToastHelper.showToast(this, "发动机号不能为空！");
            return false;
        } else if (!firstRegTimeFilled) {
            ToastHelper.showToast(this, "注册日期不能为空！");
            return false;
        }
        return true;
    }

    /**
     * The order of the else-if chain decides which single toast appears when several fields are
     * bad; VIN is reported first and commercial start date last.
     */
    private boolean validateAllInfo() {
        // VIN check
        vinValid = RegexValidator.isVin(carVINView.getText().toString().trim());
        // EngNo check
        engNoFilled = StringUtils.isNotEmpty(carEngNoView.getText().toString().trim());
        modelNoFilled = StringUtils.isNotEmpty(carModeNoView.getText().toString().trim());
        modelDescFilled = StringUtils.isNotEmpty(carModeDescView.getText().toString().trim());

        firstRegTimeFilled = StringUtils.isNotEmpty(firstRegTimeView.getText().toString().trim());
        // Transfer time is required only while the switch is on; otherwise the flag is forced true
        // so it cannot block.
        if (isTransferSwitch.isChecked()) {
            transferTimeFilled = StringUtils.isNotEmpty(transferTimeView.getText().toString().trim());
        } else {
            transferTimeFilled = true;
        }

        compulsoryStFilled = StringUtils.isNotEmpty(compulsoryStView.getText().toString().trim());
        commercialStFilled = StringUtils.isNotEmpty(commercialStView.getText().toString().trim());

        if (!vinValid) {
            ToastHelper.showToast(this, "请输入正确的车辆识别代号！");
            return false;
        } else if (!engNoFilled) {
            ToastHelper.showToast(this, "发动机号不能为空！");
            return false;
        } else if (!modelNoFilled) {
            ToastHelper.showToast(this, "品牌型号不能为空！");
            return false;
        } else if (!modelDescFilled) {
            ToastHelper.showToast(this, "配置型号不能为空！");
            return false;
        } else if (!firstRegTimeFilled) {
            ToastHelper.showToast(this, "注册时间不能为空！");
            return false;
        } else if (!transferTimeFilled) {
            ToastHelper.showToast(this, "过户时间不能为空！");
            return false;
        } else if (!compulsoryStFilled) {
            ToastHelper.showToast(this, "交强险生效日期不能为空！");
            return false;
        } else if (!commercialStFilled) {
            ToastHelper.showToast(this, "商业险生效日期不能为空！");
            return false;
        }
        return true;
    }

    /**
     * The range runs from 1 January 1990 (Calendar months start at 0) to timeStamp; Calendar.set
     * leaves the current time of day in beginDate.
     */
    private void bindBeforeDatePicker(TextView textView, String tag, long timeStamp) {
        Calendar beginDate = Calendar.getInstance();
        beginDate.set(1990, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(timeStamp);

        bindDatePicker(textView, tag, beginDate, endDate);
    }

    /**
     * The range runs from timeStamp to 60 days after it, e.g. a start day D allows D through D+60.
     */
    private void bindAfterDatePicker(TextView textView, String tag, long timeStamp) {
        Calendar beginDate = Calendar.getInstance();
        beginDate.setTimeInMillis(timeStamp);

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(timeStamp);
        endDate.add(Calendar.DAY_OF_YEAR, 60);

        bindDatePicker(textView, tag, beginDate, endDate);
    }

    /**
     * The min and max Calendars are captured by the lambda, so each tap opens a picker with the
     * bounds fixed at binding time.
     */
    private void bindDatePicker(TextView textView, String tag, Calendar minDate, Calendar maxDate) {
        RxView.clicks(textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aVoid -> onShowDatePicker(tag, minDate, maxDate, aVoid));
    }

    void onShowDatePicker(String tag, Calendar minDate, Calendar maxDate, Void v) {
        showDatePicker(tag, minDate, maxDate);
    }

    /**
     * Opens the model search only when VIN, engine number and registration date pass; its result
     * is applied by applyCarModelSearchResult through the DATAKEY_CARINFO_SEARCH stream.
     */
    private void openCarModelSearch() {
        if (validateBasicInfo()) {
            CarModeSearchActivity.start(this, presenter.getCarInfo());
        }
    }

    /**
     * Only a successful album pick is handled. Missing data gives its own toast and returns, an
     * existing file goes to OCR and returns, and every other outcome, including a thrown
     * exception, falls through to the generic failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO_ALBUM: {
                    if (data == null || data.getData() == null) {
                        ToastHelper.showToast(this, "获取图片失败，请从相册中选择其他方式选取图片或者拍照上传");
                        return;
                    }
                    try {
                        Uri uri = data.getData();
                        String picPath = UploadPathUtils.getRealPathFromUri(this, uri);
                        if (!StringUtils.isEmpty(picPath)) {
                            File file = new File(picPath);
                            if (file.exists()) {// 文件存在则进入识别，否则提示获取图片失败
                                OCRActivity.startWithPicture(CarInfoActivity.this, file);
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Reached when the path is empty, the file does not exist, or path resolution
                    // threw.
                    ToastHelper.showToast(this, "获取图片失败，请重新选择");
                }
            }
        }
    }

    /**
     * Each of the four listener callbacks hides the picker dialog.
     */
    void showPhotoPicker() {

        DialogHelper.showPhotoPicker(this, new PhotoPickerDialog.PhotoPickerListener() {

            @Override
            public void onOpenAlbum() {
                // The album pick comes back in onActivityResult; the camera opens OCRActivity
                // directly. Both close the picker dialog afterwards.
                final Intent openAlbumIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openAlbumIntent, REQUEST_PHOTO_ALBUM);
                DialogHelper.hidePhotoPicker(CarInfoActivity.this);
            }

            @Override
            public void onOpenCamera() {
                OCRActivity.start(CarInfoActivity.this);
                DialogHelper.hidePhotoPicker(CarInfoActivity.this);
            }

            @Override
            public void onCancel() {
                DialogHelper.hidePhotoPicker(CarInfoActivity.this);
            }

            @Override
            public void onDismiss2(DialogInterface dialog) {
                DialogHelper.hidePhotoPicker(CarInfoActivity.this);
            }
        });
    }

    /**
     * The sticky subscription receives the CarInfo that start posted before this activity existed;
     * filter and cast drop any other object on the key, and bindToLifecycle ends both streams with
     * the activity.
     */
    private void observeCarInfoData() {
        EventBus.getInstance().observeSticky(DATAKEY_CARINFO)
                .compose(this.<Object>bindToLifecycle())
                .filter(CarInfo.class::isInstance)
                .cast(CarInfo.class)
                .subscribe(this::onCarInfoLoaded);

        EventBus.getInstance().observe(DATAKEY_CARINFO_SEARCH)
                .compose(this.<Object>bindToLifecycle())
                .filter(CarInfo.class::isInstance)
                .cast(CarInfo.class)
                .subscribe(this::applyCarModelSearchResult);
    }

    void onCarInfoLoaded(CarInfo carInfo) {
        fillCarInfo(carInfo);
    }

    /**
     * Merges the chosen model into the presenter's CarInfo; carModelNo takes the result's
     * carModelName. The setText calls also fire the text-change savers, and saveCarInfo(false)
     * then shows the loading dialog and calls presenter.insure.
     */
    void applyCarModelSearchResult(CarInfo carInfo) {
        this.carInfo = presenter.getCarInfo();
        this.carInfo.carModelNo = carInfo.carModelName;
        this.carInfo.carModelDesc = carInfo.carModelDesc;

        this.carInfo.carCode = carInfo.carCode;
        this.carInfo.carModelName = carInfo.carModelName;
        this.carInfo.brandName = carInfo.brandName;

        this.carInfo.carPurchasePrice = carInfo.carPurchasePrice;
        this.carInfo.limitLoadPerson = carInfo.limitLoadPerson;
        this.carInfo.extMsr = carInfo.extMsr;
        this.carInfo.carFamily = carInfo.carFamily;
        this.carInfo.carModelDesc = carInfo.carModelDesc;

        carModeNoView.setText(this.carInfo.carModelNo);
        carModeDescView.setText(this.carInfo.carModelDesc);
        presenter.storeCarInfo(this.carInfo);
        saveCarInfo(false);
    }

    /**
     * A null string clears the view rather than leaving stale text.
     */
    private void setTextOrEmpty(TextView textView, String str) {
        if (str != null) {
            textView.setText(str);
        } else {
            textView.setText("");
        }
    }

    /**
     * Replaces the local copy with the received object and writes it into the views; the dates
     * pass through setDateTextIfValid so unset values show as empty. setChecked fires
     * checkedChanges, which runs updateTransferState.
     */
    private void fillCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        setTextOrEmpty(carNoView, carInfo.carNo);
        setTextOrEmpty(carVINView, carInfo.vinNo);
        setTextOrEmpty(carEngNoView, carInfo.engNo);
        setTextOrEmpty(carModeNoView, carInfo.carModelNo);
        setTextOrEmpty(carModeDescView, carInfo.carModelDesc);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        setDateTextIfValid(firstRegTimeView, carInfo.firstRegTime == null ? "" : sdf.format(carInfo.firstRegTime));
        setDateTextIfValid(transferTimeView, carInfo.transferTime == null ? "" : sdf.format(carInfo.transferTime));
        setDateTextIfValid(compulsoryStView, carInfo.compulsorySt == null ? "" : formatDateTime(carInfo.compulsorySt));
        setDateTextIfValid(commercialStView, carInfo.commercialSt == null ? "" : formatDateTime(carInfo.commercialSt));
        isTransferSwitch.setChecked(carInfo.transferFlag);
        presenter.updateCarInfo(carInfo);

    }

    private void setDateTextIfValid(TextView textView, String date) {
        // Plain string comparison works because a zero-padded "yyyy-MM-dd" prefix sorts in date
        // order; a 0 timestamp formats to a 1970 date, which sorts before the bound and shows as
        // empty.
        if (date != null && date.compareTo("1990-01-01") >= 0) {
            textView.setText(date);
        } else {
            textView.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        presenter.release();
        super.onDestroy();
    }

    /**
     * Setting text on these views fires the text-change savers, so each setter also updates the
     * presenter's CarInfo.
     */
    @Override
    public void setCarModelNo(String carModelNo) {
        carModeNoView.setText(carModelNo);
    }

    @Override
    public void setVinNo(String vinNo) {
        carVINView.setText(vinNo);
    }

    @Override
    public void setEngNo(String engNo) {
        carEngNoView.setText(engNo);
    }

    @Override
    public void setRegisterDate(String firstRegTime) {
        firstRegTimeView.setText(firstRegTime);

    }

    /**
     * Called from onDateSet for the transfer picker; its text change is saved through
     * saveTransferTime.
     */
    public void setTransferTime(String transferTime) {
        transferTimeView.setText(transferTime);
    }

    public void setCommercialSt(String commercialSt) {
        commercialStView.setText(commercialSt);
    }

    public void setCompulsorySt(String compulsorySt) {
        compulsoryStView.setText(compulsorySt);
    }

    @Override
    public void onSubmitSuccess(long procId) {
        InsureComboActivity.startCreate(this, procId);
    }

    private InsureDate insureDate;

    /**
     * The stored value is read later by submitWithInsureCheck. A server systemDate rebinds the
     * picker ranges, and last year's end times prefill the start fields as "yyyy-MM-dd HH:mm"
     * text.
     */
    @Override
    public void showInsureDate(InsureDate insureDate) {
        this.insureDate = insureDate;

        if (insureDate.systemDate != null) {
            resetDefaultDates(insureDate.systemDate);
        }

        if (insureDate.complusoryEtLastYear != null) {
            setCompulsorySt(formatDateTime(insureDate.complusoryEtLastYear));
        }
        if (insureDate.commericalEtLastYear != null) {
            setCommercialSt(formatDateTime(insureDate.commericalEtLastYear));
        }
    }

    /**
     * Formats in the default time zone with the same pattern parseDateTime reads, so the text
     * round-trips.
     */
    private String formatDateTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Clearing the description forces a new model choice after a licence scan.
     */
    @Override
    public void onScanSuccess() {
        carModeDescView.setText(null);
    }

    @Override
    public void showLoadingQuiet() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingQuiet() {
        dismissLoadingDialog();
    }

    /**
     * The window is anchored at the server systemDate when showInsureDate has supplied one,
     * otherwise at the device time plus 86400000 ms, one day. Submission happens only when neither
     * start date produces a tip; otherwise the tips are shown in a dialog whose handlers take no
     * action, so the user must fix the dates and tap next again.
     */
    private void submitWithInsureCheck() {
        long targetTime;
        if (insureDate != null && insureDate.systemDate != null) {
            targetTime = insureDate.systemDate;
        } else {
            targetTime = System.currentTimeMillis() + 86400000L;
        }
        String compusoryTips = buildInsureDateTip(targetTime, compulsoryStView, "交强险");
        String comercialTips = buildInsureDateTip(targetTime, commercialStView, "商业险");
        String content = combineTips(compusoryTips, comercialTips);
        if (StringUtils.isEmpty(content)) {
            collectCarInfo();
            presenter.submit();
        } else {
            showConfirmDialog(content);
        }
    }

    /**
     * A newline is inserted only when both tips are present; with only the commercial tip, the
     * result is that tip alone.
     */
    private String combineTips(String compusoryTips, String comercialTips) {
        String ret = "";
        if (!StringUtils.isEmpty(compusoryTips)) {
            ret += compusoryTips;
            if (!StringUtils.isEmpty(comercialTips)) {
                ret += "\n";
            }
        }
        if (!StringUtils.isEmpty(comercialTips)) {
            ret += comercialTips;
        }
        return ret;
    }

    private void showConfirmDialog(String content) {
        AlertDialogFragment.showDialog(this, "请确认正确的保险生效时间", content, 1, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onCancelled(View view) {
            }

            @Override
            public void onConfirmed(View view) {
            }
        });
    }

    /**
     * 检查控件中的生效日期是否在允许范围内（time 当天起至其后 60 天），超出时返回提示文字，否则返回空串
     *
     * @param time       - 起始时间点
     * @param tv         - 对应日期选择控件
     * @param insureName - 险种名称
     */
    private String buildInsureDateTip(long time, TextView tv, String insureName) {
        // nextDayTimeStamp reads back the same instant that was set, so both bounds use the
        // reference time. The start bound is midnight of the reference day and the end bound is
        // midnight after its 60th following day: for reference day D, a view date of D-1 returns
        // the earliest-date tip for D, D+61 returns the latest-date tip for D+60, and D+60 passes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long currentTimeStamp = time;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(currentTimeStamp);
        long nextDayTimeStamp = mCalendar.getTimeInMillis();

        String tips;
        if (isBeforeStartDate(currentTimeStamp, tv)) {
            Date beginDate = addDays(currentTimeStamp, 0);
            String beginDateStr = sdf.format(beginDate);
            tips = insureName + "生效日期不得早于：\n" + beginDateStr;
        } else if (isAfterEndDate(nextDayTimeStamp, tv)) {
            Date lastDate = addDays(nextDayTimeStamp, 60);
            String lastDateStr = sdf.format(lastDate);
            tips = insureName + "生效日期不得晚于：\n" + lastDateStr;
        } else {
            tips = "";
        }

        return tips;
    }

    /**
     * The reference time is truncated to midnight, and parseViewDate keeps only the date part of
     * the view's "yyyy-MM-dd HH:mm" text, so any time on the reference day counts as in range.
     */
    private boolean isBeforeStartDate(long systemTime, TextView tv) {
        //保险有效期开始日期
        Date beginDate = addDays(systemTime, 0);
        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(beginDate);
        beginCalendar.set(Calendar.HOUR_OF_DAY, 0);
        beginCalendar.set(Calendar.SECOND, 0);
        beginCalendar.set(Calendar.MINUTE, 0);
        beginCalendar.set(Calendar.MILLISECOND, 0);
        beginDate = beginCalendar.getTime();

        //获取控件中的日期
        Date tvDate = parseViewDate(tv);

        return tvDate.before(beginDate);
    }

    /**
     * HOUR_OF_DAY set to 24 rolls the lenient Calendar to midnight of the next day, making all of
     * the 60th day valid.
     */
    private boolean isAfterEndDate(long systemTime, TextView tv) {
        //保险有效期最后一天
        Date lastDate = addDays(systemTime, 60);
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTime(lastDate);
        lastCalendar.set(Calendar.HOUR_OF_DAY, 24);
        lastCalendar.set(Calendar.SECOND, 0);
        lastCalendar.set(Calendar.MINUTE, 0);
        lastCalendar.set(Calendar.MILLISECOND, 0);
        lastDate = lastCalendar.getTime();
        //获取控件中的日期
        Date tvDate = parseViewDate(tv);

        return tvDate.after(lastDate);
    }

    /**
     * parseDate drops the " HH:mm" part and returns 0L for empty text, which yields a 1970 Date
     * before any start bound.
     */
    private Date parseViewDate(TextView tv) {
        long timeStamp = parseDate(tv.getText().toString());
        Date targetDate = new Date(timeStamp);
        return targetDate;
    }

    /**
     * A count of 0 returns the same instant as a Date.
     */
    private Date addDays(long targetTime, int count) {
        Calendar systemDate = Calendar.getInstance();
        systemDate.setTimeInMillis(targetTime);
        systemDate.add(Calendar.DAY_OF_YEAR, count);
        return systemDate.getTime();
    }

    /**
     * The past-date pickers are capped at one day before the device time, while the insurance
     * pickers run from the server's tomorrowTime to 60 days after it.
     */
    private void resetDefaultDates(long tomorrowTime) {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        //过户时间
        bindBeforeDatePicker(transferTimeView, TAG_IS_TRANSFER, calendar.getTimeInMillis());
        //首次注册时间
        bindBeforeDatePicker(firstRegTimeView, TAG_FIRST_REGTIME, calendar.getTimeInMillis());
        //商业险生效日期
        bindAfterDatePicker(commercialStView, TAG_COMMERCIAL_STARTTIME, tomorrowTime);
        //交强险生效日期
        bindAfterDatePicker(compulsoryStView, (TAG_COMPULSORY_STARTTIME), tomorrowTime);
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogHelper.hideProgress(this);
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }

    public void showDatePicker(String tag, Calendar minDate, Calendar maxDate) {
        // The picker opens on today's date; the tag given to show is what onDateSet reads back to
        // route the result.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                CarInfoActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(false);
        dpd.vibrate(true);
        dpd.dismissOnPause(true);
        dpd.showYearPickerFirst(false);
        dpd.show(getFragmentManager(), tag);

        if (minDate != null) {
            dpd.setMinDate(minDate);
        }

        // If maxDate is null or not after minDate, no maximum is set and only a stack trace is
        // printed.
        if (maxDate != null && maxDate.after(minDate)) {
            dpd.setMaxDate(maxDate);
        } else {
            new RuntimeException("maxDate must after minDate!").printStackTrace();
        }
    }

    /**
     * Opens a 24-hour picker at the current hour with minutes preset to 0, tagged so onTimeSet
     * knows which field to fill.
     */
    private void showTimePicker(String tag) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MINUTE, 0);
        timePickerDialog = TimePickerDialog.newInstance(
                CarInfoActivity.this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );
        timePickerDialog.setThemeDark(false);
        timePickerDialog.vibrate(true);
        timePickerDialog.dismissOnPause(true);
        timePickerDialog.show(getFragmentManager(), tag);
    }

    /**
     * monthOfYear is 0-based, hence +1, and "00" pads both parts, e.g. month index 2 and day 5
     * give "-03-05". Registration and transfer dates are set directly, while the two insurance
     * tags start pickedDateTime with the date and open the time picker under the same tag.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        DecimalFormat df = new DecimalFormat("00");
        String date = String.valueOf(year) + "-" + df.format(monthOfYear + 1) + "-" + df.format(dayOfMonth);
        if (TAG_FIRST_REGTIME.equals(view.getTag())) {
            setRegisterDate(date);
        } else if (TAG_IS_TRANSFER.equals(view.getTag())) {
            setTransferTime(date);
        } else if (TAG_COMMERCIAL_STARTTIME.equals(view.getTag())) {
            pickedDateTime = "";
            pickedDateTime += date;
            showTimePicker(TAG_COMMERCIAL_STARTTIME);
        } else if (TAG_COMPULSORY_STARTTIME.equals(view.getTag())) {
            pickedDateTime = "";
            pickedDateTime += date;
            showTimePicker(TAG_COMPULSORY_STARTTIME);
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        DecimalFormat df = new DecimalFormat("00");
        // Builds " HH:mm" with padding, e.g. 9 and 5 give " 09:05"; the seconds argument is not
        // used.
        String time = " " + df.format(hourOfDay) + ":" + df.format(minute);
        // Routing uses the time picker field's tag, not the view argument.
        if (TAG_COMMERCIAL_STARTTIME.equals(timePickerDialog.getTag())) {
            pickedDateTime += time;
            setCommercialSt(pickedDateTime);
        } else if (TAG_COMPULSORY_STARTTIME.equals(timePickerDialog.getTag())) {
            pickedDateTime += time;
            setCompulsorySt(pickedDateTime);
        }
    }

    /**
     * Writes view values into the local carInfo rather than the presenter's copy. vehicleCode
     * takes the untrimmed model description text, and transferTime is parsed whether or not the
     * switch is on.
     */
    public void saveCarInfo(boolean isShowLoading) {
        carInfo.carNo = carNoView.getText().toString().trim();
        carInfo.vinNo = carVINView.getText().toString().trim();
        carInfo.engNo = carEngNoView.getText().toString().trim();
        carInfo.carModelNo = carModeNoView.getText().toString().trim();
        carInfo.firstRegTime = parseDate(firstRegTimeView.getText().toString());
        carInfo.vehicleCode = carModeDescView.getText().toString();
        carInfo.transferFlag = isTransferSwitch.isChecked();
        carInfo.transferTime = parseDate(transferTimeView.getText().toString());

        // When isShowLoading is false, this method shows the loading dialog itself before calling
        // insure.
        if (!isShowLoading) {
            showLoadingDialog();
        }
        presenter.insure(carInfo, isShowLoading);
    }
}
