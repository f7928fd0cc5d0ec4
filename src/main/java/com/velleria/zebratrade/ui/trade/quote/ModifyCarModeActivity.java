/*
 * Screen for changing the car model on one insurer's quote. It shows the model number and
 * description from the start intent, lets the user pick another model through
 * CarModeSearchActivity, and submits the pick through QuoteCommitPresenter. The pick comes back on
 * the EventBus tag DATA_TAG_CARINFO_SEARCH and is stored in carInfo, while the intent's
 * InsureCompanyPrice stays as the baseline. Text-change streams on both fields keep the submit
 * button enabled only while the shown text differs from that baseline. On reported success,
 * showCommitSuccess posts a CarModeResult and closes the screen.
 */
package com.velleria.zebratrade.ui.trade.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.event.EventBus;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.ui.trade.carinfo.CarModeSearchActivity;
import com.velleria.zebratrade.ui.trade.quote.insure.CommitView;
import com.velleria.zebratrade.ui.trade.quote.insure.QuoteCommitPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ModifyCarModeActivity extends BaseActivity implements CommitView {

    @BindView(R.id.carInfo_carModeNo)
    TextView carModeNoView;
    @BindView(R.id.carInfo_carModeDesc)
    TextView carModeDescView;
    @BindView(R.id.submitOrnext)
    Button btnSubmitOrnext;

    /**
     * Stays null until a search result arrives. While it is null, showCommitSuccess does nothing.
     */
    private CarInfo carInfo;
    /**
     * Read from the intent. Its id goes into both the submit request and the search screen.
     */
    InsureCompanyList.InsureCompany insureCompany;
    /**
     * Holds -1 when the extra is missing, and start refuses negative ids.
     */
    private long orderId;
    InsureCompanyPrice insureCompanyPrice;//上个界面的车型信息

    private QuoteCommitPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_carmode);
        initToolbar();
        setToolbarTitleWithColor(R.string.modify_car_mode, R.color.basicinfoItemTextColor);

        // Views must be bound before readIntentExtras, because fillCarInfo writes into them.
        ButterKnife.bind(this);
        initPresenter();

        // Runs before bindEvents so that the first text-change emission, which RxBinding sends on
        // subscribe, compares the filled fields against the baseline and leaves the button
        // disabled.
        readIntentExtras();

        bindEvents();
    }

    private void initPresenter() {
        presenter = new QuoteCommitPresenter(this);
    }

    @OnClick(R.id.submitOrnext)
    void clickOkButton() {
        // Both the number and the description of the picked model must be non-empty, otherwise the
        // click does nothing. The values sent come from carInfo, not from the text views.
        if (StringUtils.isNotEmpty(carInfo.carModelNo) && StringUtils.isNotEmpty(carInfo.carModelDesc)) {
            presenter.submitQuote(
                    orderId,
                    insureCompany.id,
                    carInfo.carModelNo,
                    carInfo.carModelDesc,
                    carInfo.carCode);
        }
    }

    private void readIntentExtras() {
        insureCompany = (InsureCompanyList.InsureCompany)getIntent().getSerializableExtra("DATAKEY_INSURE_COMPANY");
        insureCompanyPrice = (InsureCompanyPrice)getIntent().getSerializableExtra("DATAKEY_INSURE_PRICE");
        orderId = getIntent().getLongExtra("DATAKEY_INSURE_ORDER_ID", -1);

        fillCarInfo();
    }

    private void fillCarInfo() {
        carModeNoView.setText(insureCompanyPrice.carModelNo);
        carModeDescView.setText(insureCompanyPrice.carModelDesc);

        //初始的时候,设置提交按钮不可用
        btnSubmitOrnext.setEnabled(false);
    }

    /**
     * Click streams end at DESTROY explicitly, and the bindToLifecycle streams subscribed here in
     * onCreate also end at destroy.
     */
    private void bindEvents() {
        //点击：carModeDesc,carModeNo
        RxView.clicks(carModeDescView).throttleFirst(1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onCarModeDescClicked);

        // throttleFirst lets the first click through and drops the rest for one second, so a quick
        // double tap opens the search only once.
        RxView.clicks(carModeNoView).throttleFirst(1, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::onCarModeNoClicked);

        // textChanges also emits the current text at subscription, so the button state is set once
        // here and again on every edit.
        RxTextView.textChanges(carModeNoView)
                .compose(bindToLifecycle())
                .doOnError(ModifyCarModeActivity::logNoTextError)
                .subscribe(this::onCarModeNoTextChanged);

        RxTextView.textChanges(carModeDescView)
                .compose(bindToLifecycle())
                .doOnError(ModifyCarModeActivity::logDescTextError)
                .subscribe(this::onCarModeDescTextChanged);

        // Values posted on this tag are cast to CarInfo. A posted null passes through cast and
        // leads to the failure toast below.
        EventBus.getInstance()
                .toObservable("DATA_TAG_CARINFO_SEARCH")
                .compose(bindToLifecycle())
                .doOnError(ModifyCarModeActivity::logSearchError)
                .cast(CarInfo.class)
                .subscribe(new Action1<CarInfo>() {
                    @Override
                    public void call(CarInfo carInfo) {
                        handleCarInfo(carInfo);
                    }

                    public void handleCarInfo(CarInfo result) {
                        if (result != null) {
                            carInfo = result;
                            // The result's carModelName becomes the model number. Setting the
                            // texts then fires the text-change streams, so with baseline "A1" and
                            // a result named "B2" the button turns on.
                            carInfo.carModelNo = result.carModelName;
                            carModeNoView.setText(carInfo.carModelNo);
                            carModeDescView.setText(carInfo.carModelDesc);
                        } else {
                            ToastHelper.showToast(ModifyCarModeActivity.this, "车型选择失败");
                        }
                    }
                });
    }

    private void onCarModeDescClicked(Void aVoid) {
        openCarModeSearch();
    }

    private void onCarModeNoClicked(Void aVoid) {
        openCarModeSearch();
    }

    static void logNoTextError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onCarModeNoTextChanged(CharSequence s) {
        updateSubmitState();
    }

    static void logDescTextError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onCarModeDescTextChanged(CharSequence s) {
        updateSubmitState();
    }

    static void logSearchError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void updateSubmitState() {
        // Example: the baseline is "A1" with an empty description and the fields show "A1" and "",
        // so the button stays off. After "B2" is picked it turns on.
        if (isModified()) {
            btnSubmitOrnext.setEnabled(true);
        } else {
            btnSubmitOrnext.setEnabled(false);
        }
    }

    /**
     * 对比 车型名称、车型描述，其中一个改变了就算改变
     */
    private boolean isModified() {
        // A difference in either field counts as modified.
        return !isSameText(insureCompanyPrice.carModelDesc, carModeDescView.getText().toString())
                || !isSameText(insureCompanyPrice.carModelNo, carModeNoView.getText().toString());
    }

    /**
     * 原始文本为空时，只要新文本也为空就算相同
     */
    private boolean isSameText(String originText, String newText) {
        // An empty or null origin matches only empty new text, so (null, "") is the same.
        // Otherwise the comparison is exact and case-sensitive, so ("A1", "a1") differs.
        return StringUtils.isEmpty((CharSequence)originText) ? StringUtils.isEmpty((CharSequence)newText)
                : originText.equals(newText);
    }

    /**
     * The search is always seeded with the baseline from the intent, not with an earlier pick.
     */
    private void openCarModeSearch() {
        //上个页面带过来的车型
        CarInfo sourceCar = new CarInfo();
        sourceCar.carModelNo = insureCompanyPrice.carModelNo;
        sourceCar.carModelDesc = insureCompanyPrice.carModelDesc;
        CarModeSearchActivity.startForCompany(this, sourceCar, insureCompany.id);
    }

    /**
     * Pairs the insurer id with the picked car in the single event posted on success.
     */
    public static class CarModeResult {
        public long companyId;
        public CarInfo carInfo;

        public CarModeResult(long company, CarInfo carInfo) {
            this.companyId = company;
            this.carInfo = carInfo;
        }
    }

    public static void start(Context context, long orderId, InsureCompanyList.InsureCompany insureCompany,
            InsureCompanyPrice currentPrice) {
        // An orderId of 0 is accepted. Bad arguments only show a toast, and no screen starts.
        if (orderId < 0 || insureCompany == null || currentPrice == null) {
            ToastHelper.showToast(context, "参数异常");
            return;
        }

        Intent intent = new Intent(context, ModifyCarModeActivity.class);
        // These keys must match the ones read in readIntentExtras.
        intent.putExtra("DATAKEY_INSURE_COMPANY", insureCompany);
        intent.putExtra("DATAKEY_INSURE_PRICE", currentPrice);
        intent.putExtra("DATAKEY_INSURE_ORDER_ID", orderId);

        context.startActivity(intent);
    }

    @Override
    public void showCommitSuccess() {
        // Without a search result nothing is posted and the screen stays open.
        if (carInfo != null) {
            EventBus.getInstance().post("EVENT_TAG_RESULT_CAR_INFO", new CarModeResult(insureCompany.id, carInfo));
            ToastHelper.showToast(this, "修改车型成功!");
            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(int code, String msg) {
        ToastHelper.showToast(this, msg);
    }
}
