/*
 * Edits the vehicle part of a policy by filling the views from one CarInfo and keeping that object
 * current as the fields change. Each text view has a change stream, so typing, OCR fills, search
 * results and picked dates all flow through the same forwarders and save methods. Date fields open
 * a date dialog whose fragment tag names the target view. The start-date fields then chain a time
 * dialog, joined through pickedDateTime and timePickerDialog. Callers read the result through
 * getCarInfoIfValid, which runs the field checks and returns the edited object or null.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.FragmentEvent;
import com.velleria.common.event.EventBus;
import com.velleria.common.util.RegexValidator;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseFragment;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.httpentity.InsureDate;
import com.velleria.zebratrade.data.entities.ocr.OCRResult;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.CarInfoManager;
import com.velleria.zebratrade.ui.ocr.OCRActivity;
import com.velleria.zebratrade.ui.trade.carinfo.CarModeSearchActivity;
import com.velleria.zebratrade.util.EditTextHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 保单修改里的车辆信息（同 CarInfoActivity 的字段）
 */
public class CarInfoFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * These are dialog fragment tags; onDateSet and onTimeSet compare a dialog's tag with them to
     * decide which view gets the picked value.
     */
    private static final String TAG_IS_TRANSFER = "TAG_IS_TRANSFER";
    private static final String TAG_FIRST_REGTIME = "TAG_FIRST_REGTIME";
    private static final String TAG_COMMERCIAL_STARTTIME = "TAG_COMMERCIAL_STARTTIME";
    private static final String TAG_COMPULSORY_STARTTIME = "TAG_COMPULSORY_STARTTIME";

    TextView carNoView;
    EditText carVINView;
    EditText carEngNoView;
    TextView carModeNoView;
    TextView carModeDescView;
    TextView firstRegTimeView;
    SwitchCompat isTransferSwitch;
    View transferTimeLayout;
    TextView transferTimeView;
    TextView transferTimeTitleView;
    TextView commercialStView;
    TextView compulsoryStView;

    /**
     * This working copy is edited in place. It outlives view recreation, so onCreateView prefers
     * it over the arguments.
     */
    private CarInfo carInfo;
    private long companyId;
    /**
     * Holds the date part from onDateSet until onTimeSet appends the hour and minute.
     */
    private String pickedDateTime = "";
    /**
     * Kept so onTimeSet can read the tag of the dialog that produced the time.
     */
    private TimePickerDialog timePickerDialog;

    /**
     * The company id is passed on to the car-model search. The CarInfo is only a starting value,
     * used while the fragment holds none of its own.
     */
    public static CarInfoFragment newInstance(long companyId, CarInfo carInfo) {
        CarInfoFragment fragment = new CarInfoFragment();
        Bundle args = new Bundle();
        args.putLong("DATAKEY_COMPANY_ID", companyId);
        args.putSerializable("DATAKEY_CARINFO", carInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_carinfo, container, false);
        carNoView = (TextView) view.findViewById(R.id.carInfo_carNo);
        carVINView = (EditText) view.findViewById(R.id.carInfo_vin);
        carEngNoView = (EditText) view.findViewById(R.id.carInfo_engNo);
        carModeNoView = (TextView) view.findViewById(R.id.carInfo_carModeNo);
        carModeDescView = (TextView) view.findViewById(R.id.carInfo_carModeDesc);
        firstRegTimeView = (TextView) view.findViewById(R.id.carInfo_firstRegTime);
        isTransferSwitch = (SwitchCompat) view.findViewById(R.id.carInfo_isTransfer);
        transferTimeLayout = view.findViewById(R.id.transfer_time_layout);
        transferTimeView = (TextView) view.findViewById(R.id.carInfo_transferTime);
        transferTimeTitleView = (TextView) view.findViewById(R.id.carInfo_transferTime_title);
        commercialStView = (TextView) view.findViewById(R.id.carInfo_commercialSt);
        compulsoryStView = (TextView) view.findViewById(R.id.carInfo_compulsorySt);

        EditTextHelper.setUpperCaseWithDigitLimit(carVINView);
        EditTextHelper.setUpperCase(carEngNoView);

        companyId = getArguments().getLong("DATAKEY_COMPANY_ID");
        // Clearing carInfo forces bindCarInfo into its full-fill branch. After a view recreation
        // the kept object is rebound; otherwise the CarInfo from the arguments is used.
        CarInfo current = carInfo;
        carInfo = null;
        bindCarInfo(current != null ? current : (CarInfo) getArguments().getSerializable("DATAKEY_CARINFO"));
        // Listeners attach after the views are filled. The text and switch streams emit their
        // current value on subscribe, so the forwarders see the bound values at once.
        bindListeners(view);
        return view;
    }

    private void bindListeners(View view) {
        // Each tap stream keeps only the first click per second and stops at DESTROY_VIEW, so a
        // double tap opens one screen or dialog.
        RxView.clicks(view.findViewById(R.id.scan_license))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(OcrClickForwarder.create(this));
        RxView.clicks(carModeNoView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(CarModelNoClickForwarder.create(this));
        RxView.clicks(carModeDescView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(CarModelDescClickForwarder.create(this));
        RxView.clicks(view.findViewById(R.id.getInsureDate))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(InsureDateClickForwarder.create(this));

        Calendar begin = Calendar.getInstance();
        // Month 0 is January and the time of day stays as now. Registration and transfer dates
        // range from this day in 1990 through today.
        begin.set(1990, 0, 1);
        Calendar today = Calendar.getInstance();
        bindDatePicker(firstRegTimeView, TAG_FIRST_REGTIME, begin, today);
        bindDatePicker(transferTimeView, TAG_IS_TRANSFER, begin, today);
        Calendar tomorrow = Calendar.getInstance();
        // Policy start dates range from tomorrow through 61 days from now. The bounds are fixed
        // when the view is created, not when the dialog opens.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 61);
        bindDatePicker(commercialStView, TAG_COMMERCIAL_STARTTIME, tomorrow, end);
        bindDatePicker(compulsoryStView, TAG_COMPULSORY_STARTTIME, tomorrow, end);

        // checkedChanges also emits the current state on subscribe, so the transfer row is set up
        // on bind as well as on each toggle.
        RxCompoundButton.checkedChanges(isTransferSwitch)
                .map(TransferStateMapper.create(this))
                .subscribe(TransferColorForwarder.create(this));

        // Each stream emits on every text change, including setText calls made from OCR results,
        // search results and the dialogs.
        RxTextView.textChanges(carVINView).subscribe(VinNoTextForwarder.create(this));
        RxTextView.textChanges(carEngNoView).subscribe(EngNoTextForwarder.create(this));
        RxTextView.textChanges(carModeNoView).subscribe(CarModelNoTextForwarder.create(this));
        RxTextView.textChanges(carModeDescView).subscribe(CarModelDescTextForwarder.create(this));
        RxTextView.textChanges(firstRegTimeView).subscribe(FirstRegTimeTextForwarder.create(this));
        RxTextView.textChanges(transferTimeView).subscribe(TransferTimeTextForwarder.create(this));
        RxTextView.textChanges(compulsoryStView).subscribe(CompulsoryStTextForwarder.create(this));
        RxTextView.textChanges(commercialStView).subscribe(CommercialStTextForwarder.create(this));

        // These are results broadcast by the car-model search; the filter drops any non-CarInfo
        // event on this key.
        EventBus.getInstance().observe("DATA_TAG_CARINFO_SEARCH")
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter(CarInfo.class::isInstance)
                .subscribe(CarInfoForwarder.create(this));
        // Scanned license data is filtered and cast before fillOcrResult, and these events stop at
        // DESTROY_VIEW like the clicks.
        EventBus.getInstance().observe("EVENT_OCR_RESULT")
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter(OCRResult.class::isInstance)
                .cast(OCRResult.class)
                .subscribe(this::fillOcrResult);
    }

    private void bindDatePicker(TextView textView, String tag, Calendar start, Calendar end) {
        RxView.clicks(textView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(DateRangeForwarder.create(this, tag, start, end));
    }

    /**
     * 首次是订单的车辆信息；之后是车型查询的结果
     */
    void bindCarInfo(CarInfo info) {
        // A null carInfo marks the first bind. Every view is filled from info, which must not be
        // null, and info itself becomes the working copy.
        if (carInfo == null) {
            carInfo = info;
            carNoView.setText(info.carNo);
            carVINView.setText(info.vinNo);
            carEngNoView.setText(info.engNo);
            carModeNoView.setText(info.carModelNo);
            carModeDescView.setText(info.carModelDesc);
            firstRegTimeView.setText(formatDate(info.firstRegTime));
            transferTimeView.setText(formatDate(info.transferTime));
            commercialStView.setText(formatDateTime(info.commercialSt));
            compulsoryStView.setText(formatDateTime(info.compulsorySt));
            isTransferSwitch.setChecked(info.transferFlag);
            transferTimeLayout.setVisibility(info.transferFlag ? View.VISIBLE : View.GONE);
        } else {
            // Later binds merge only model-related fields from a search result and keep the VIN,
            // engine number, dates and transfer flag already entered.
            carInfo.carModelNo = info.carModelName;
            carInfo.carModelName = info.carModelName;
            carInfo.carCode = info.carCode;
            carInfo.brandName = info.brandName;
            carInfo.carPurchasePrice = info.carPurchasePrice;
            carInfo.limitLoadPerson = info.limitLoadPerson;
            carInfo.extMsr = info.extMsr;
            carInfo.carFamily = info.carFamily;
            carModeNoView.setText(info.carModelName);
            carModeDescView.setText(info.carModelDesc);
        }
    }

    private void fillOcrResult(OCRResult result) {
        // OCR overwrites the VIN, engine number and model number. It also blanks the configuration
        // text, so a model must be chosen again before getCarInfoIfValid passes.
        carVINView.setText(result.carVin);
        carEngNoView.setText(result.engineNo);
        carModeNoView.setText(result.carModelNo);
        carModeDescView.setText("");
        // A non-positive registration time leaves the current date untouched.
        if (result.registerTime > 0) {
            firstRegTimeView.setText(formatDate(result.registerTime));
        }
        // The license URL has no view, so it goes straight into carInfo.
        carInfo.licenseUrl = result.licenseUrl;
    }

    Integer updateTransferState(Boolean isCheck) {
        // Stores the flag and enables and shows the transfer-date row only when checked. Returns a
        // color resource: item text color when checked, hint color when not.
        carInfo.transferFlag = isCheck;
        transferTimeView.setEnabled(isCheck);
        transferTimeLayout.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        return isCheck ? R.color.basicinfoItemTextColor : R.color.colorHint;
    }

    void applyTransferColor(Integer value) {
        int color = ResourceUtils.getColor(getActivity(), value);
        transferTimeView.setTextColor(color);
        transferTimeTitleView.setTextColor(color);
    }

    void saveVinNo(CharSequence text) {
        carInfo.vinNo = text.toString().trim();
    }

    void saveEngNo(CharSequence text) {
        carInfo.engNo = text.toString().trim();
    }

    void saveCarModelNo(CharSequence text) {
        carInfo.carModelNo = text.toString().trim();
    }

    void saveCarModelDesc(CharSequence text) {
        carInfo.carModelDesc = text.toString().trim();
    }

    void saveFirstRegTime(CharSequence text) {
        // Dates are parsed with the same patterns the format helpers write; blank or unparseable
        // text is stored as 0.
        carInfo.firstRegTime = parse("yyyy-MM-dd", text);
    }

    void saveTransferTime(CharSequence text) {
        carInfo.transferTime = parse("yyyy-MM-dd", text);
    }

    void saveCommercialSt(CharSequence text) {
        // Start dates keep the hour and minute; text ending in 09:00 parses to that instant in the
        // device time zone.
        carInfo.commercialSt = parse("yyyy-MM-dd HH:mm", text);
    }

    void saveCompulsorySt(CharSequence text) {
        carInfo.compulsorySt = parse("yyyy-MM-dd HH:mm", text);
    }

    void onCarModelNoClicked(Void v) {
        openCarModelSearch();
    }

    void onCarModelDescClicked(Void v) {
        openCarModelSearch();
    }

    private void openCarModelSearch() {
        // The search needs a valid VIN, an engine number and a registration date first. Otherwise
        // a toast names the problem and nothing opens.
        if (validateBasicInfo()) {
            // Passes the live carInfo with the current edits, plus the company id from the
            // arguments.
            CarModeSearchActivity.startForCompany(getActivity(), carInfo, companyId);
        }
    }

    void onOcrButtonClicked(Void v) {
        OCRActivity.start(getActivity());
    }

    /**
     * 获取投保日期：填上年止期
     */
    void onInsureDateClicked(Void v) {
        // Asks for last year's end dates using the current carInfo. Results arrive on the main
        // thread and are dropped after DESTROY_VIEW.
        new CarInfoManager().queryInsureDate(carInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<InsureDate>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(this::showInsureDate, this::showInsureDateError);
    }

    private void showInsureDate(InsureDate insureDate) {
        // Last year's end date becomes this year's start date; a null field leaves that view
        // unchanged.
        if (insureDate.complusoryEtLastYear != null) {
            compulsoryStView.setText(formatDateTime(insureDate.complusoryEtLastYear));
        }
        if (insureDate.commericalEtLastYear != null) {
            commercialStView.setText(formatDateTime(insureDate.commericalEtLastYear));
        }
    }

    private void showInsureDateError(Throwable e) {
        e.printStackTrace();
        ToastHelper.showToast(getActivity(), ZebraError.CONNECT_EXCEPTION.message);
    }

    void onDatePickerClicked(String title, Calendar startDate, Calendar endDate, Void v) {
        Calendar now = Calendar.getInstance();
        // The dialog always opens on today, not on the field's current value. The tag given to
        // show() is what onDateSet reads back.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setThemeDark(false);
        dpd.vibrate(true);
        dpd.dismissOnPause(true);
        dpd.showYearPickerFirst(false);
        dpd.show(getActivity().getFragmentManager(), title);
        // The bounds are applied after show(). For start dates they limit picks to tomorrow
        // through today plus 61 days.
        dpd.setMinDate(startDate);
        dpd.setMaxDate(endDate);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        DecimalFormat df = new DecimalFormat("00");
        // monthOfYear is zero-based, so 1 is added, and both parts are zero-padded. Year Y, month
        // 0, day 5 gives Y-01-05, matching the yyyy-MM-dd parse pattern.
        String date = year + "-" + df.format(monthOfYear + 1) + "-" + df.format(dayOfMonth);
        if (TAG_FIRST_REGTIME.equals(view.getTag())) {
            firstRegTimeView.setText(date);
        } else if (TAG_IS_TRANSFER.equals(view.getTag())) {
            transferTimeView.setText(date);
        } else {
            pickedDateTime = date;
            Calendar now = Calendar.getInstance();
            timePickerDialog = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), 0, true);
            timePickerDialog.setThemeDark(false);
            timePickerDialog.vibrate(true);
            timePickerDialog.dismissOnPause(true);
            timePickerDialog.show(getActivity().getFragmentManager(), view.getTag());
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        DecimalFormat df = new DecimalFormat("00");
        // Appends the zero-padded hour and minute; 9 and 0 give 09:00, producing the yyyy-MM-dd
        // HH:mm text that saveCommercialSt and saveCompulsorySt parse.
        String dateTime = pickedDateTime + " " + df.format(hourOfDay) + ":" + df.format(minute);
        // Routing uses the stored dialog's tag; any other tag discards the time.
        if (TAG_COMMERCIAL_STARTTIME.equals(timePickerDialog.getTag())) {
            commercialStView.setText(dateTime);
        } else if (TAG_COMPULSORY_STARTTIME.equals(timePickerDialog.getTag())) {
            compulsoryStView.setText(dateTime);
        }
    }

    private boolean validateBasicInfo() {
        // Checks run in order and stop at the first failure, which shows its own toast. The
        // registration date is only checked for emptiness.
        if (!RegexValidator.isVin(carVINView.getText().toString().trim())) {
            ToastHelper.showToast(getActivity(), "请输入正确的车辆识别代号！");
            return false;
        } else if (StringUtils.isEmpty(carEngNoView.getText().toString().trim())) {
            ToastHelper.showToast(getActivity(), "发动机号不能为空！");
            return false;
        } else if (StringUtils.isEmpty(firstRegTimeView.getText().toString())) {
            ToastHelper.showToast(getActivity(), "注册日期不能为空！");
            return false;
        }
        return true;
    }

    /**
     * 车辆信息有效时返回，否则提示并返回 null
     */
    public CarInfo getCarInfoIfValid() {
        // Adds checks for the model, the configuration, the transfer date (only when the switch is
        // on) and both start dates, toasting the first missing one.
        if (!validateBasicInfo()) {
            return null;
        } else if (StringUtils.isEmpty(carModeNoView.getText().toString().trim())) {
            ToastHelper.showToast(getActivity(), "品牌型号不能为空！");
            return null;
        } else if (StringUtils.isEmpty(carModeDescView.getText().toString().trim())) {
            ToastHelper.showToast(getActivity(), "配置型号不能为空！");
            return null;
        } else if (isTransferSwitch.isChecked() && StringUtils.isEmpty(transferTimeView.getText().toString())) {
            ToastHelper.showToast(getActivity(), "过户时间不能为空！");
            return null;
        } else if (StringUtils.isEmpty(compulsoryStView.getText().toString())) {
            ToastHelper.showToast(getActivity(), "交强险生效日期不能为空！");
            return null;
        } else if (StringUtils.isEmpty(commercialStView.getText().toString())) {
            ToastHelper.showToast(getActivity(), "商业险生效日期不能为空！");
            return null;
        }
        // With transfer off, a date left in the hidden field is cleared. The object returned is
        // the working copy itself, not a duplicate.
        if (!isTransferSwitch.isChecked()) {
            carInfo.transferTime = 0L;
        }
        return carInfo;
    }

    private static Long parse(String pattern, CharSequence text) {
        // Empty text and parse failures both yield 0, which formatDate and formatDateTime show as
        // blank.
        if (StringUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text.toString().trim()).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    private static String formatDate(Long time) {
        return time == null || time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    private static String formatDateTime(Long time) {
        return time == null || time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
    }
}
