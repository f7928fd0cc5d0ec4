/*
 * Screen for editing an existing insurance order. launch checks the order and company ids and
 * passes them as extras; onCreate reads them, finds the views, creates the presenter and asks it
 * to load the order. When the presenter calls back onOrderInfoLoaded, the shared request is
 * initialised from the response and the form, including a CarInfoFragment, is filled in. Switches,
 * the order-style dialog and address-selection events then update the form and the request.
 * submitModification validates the fields in a fixed order, copies them into the same request and,
 * after a confirmation dialog, hands it to the presenter, whose success callback refreshes the
 * detail screen and closes this one.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.event.EventBus;
import com.velleria.common.util.RegexValidator;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.data.entities.server.CarInfoVO;
import com.velleria.zebratrade.data.entities.server.CarInsureExtInfoVO;
import com.velleria.zebratrade.data.entities.server.GetOrderBasicInfoResponse;
import com.velleria.zebratrade.data.entities.server.InsureInfoVO;
import com.velleria.zebratrade.data.entities.server.InsureValidTimeVO;
import com.velleria.zebratrade.data.entities.server.ModifyBasicAndCarInfoRequest;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.modifyinfo.presenter.ModifyInfoPresenter;
import com.velleria.zebratrade.ui.policy.modifyinfo.presenter.ModifyInfoView;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.trade.address.AddressActivity;
import com.velleria.zebratrade.ui.widget.ClearEditText;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.util.EditTextHelper;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import rx.functions.Action1;

/**
 * 保单修改界面
 */
public class ModifyInfoActivity extends BaseActivity implements ModifyInfoView {

    /**
     * Shown in the cannot-modify colour and never read back into the request.
     */
    TextView insureCityView;        //保险城市

    ClearEditText carOwnerNameEdit;

    ClearEditText carOwnerPhoneEdit;

    ClearEditText carOwnerIdEdit;

    View applicantContainer;

    SwitchCompat applicantIsOwnerSwitch;

    ClearEditText applicantNameEdit;

    ClearEditText applicantPhoneEdit;

    ClearEditText applicantCardEdit;

    ClearEditText applicantEmailEdit;

    View insuredContainer;

    SwitchCompat insuredIsOwnerSwitch;

    ClearEditText insuredNameEdit;

    ClearEditText insuredPhoneEdit;

    ClearEditText insuredCardEdit;

    ClearEditText insuredEmailEdit;

    TextView insureOrderStyleText;     //保单样式（纸质或者电子）

    EditText contactEmailEdit;

    ClearEditText receiverNameEdit;

    ClearEditText receiverPhoneEdit;

    TextView insureOrgText;     //保险公司

    TextView deliverAddressText;   //保险邮寄地址

    TextView selectAddressButton;

    Button submitButton;

    /**
     * One request object lives for the whole screen: it is initialised from the loaded order,
     * changed by the order-style dialog and address events, and overwritten field by field in
     * submitModification before it is submitted.
     */
    ModifyBasicAndCarInfoRequest request = new ModifyBasicAndCarInfoRequest();

    /**
     * Stays null until order info with car data arrives; submitModification returns without a
     * message while it is null.
     */
    CarInfoFragment carInfoFragment;

    private ModifyInfoPresenter presenter;

    GetOrderBasicInfoResponse orderInfo;

    /**
     * Both ids default to -1 when the intent lacks the extra.
     */
    private long orderId;

    private long companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        // ButterKnife only installs the order-style click binding here; every other view is looked
        // up by hand in initViews.
        ButterKnife.bind(this);

        initToolbar();
        setToolbarTitleWithColor(R.string.tv_insure_policy_edit, R.color.custom_title_text);

        // Order matters: orderId must be read and the views found before loading, and the
        // presenter must exist before loadOrderInfo uses it and before its callbacks touch the
        // views.
        readIntentExtras();
        initViews();
        createPresenter();
        loadOrderInfo();

        // The switch and address subscriptions are attached only after the load has been
        // requested.
        bindListeners();
    }

    private void initViews() {
        insureCityView = (TextView) findViewById(R.id.tvInsureCity);
        insureCityView.setTextColor(ResourceUtils.getColor(this, R.color.color_cannot_modify));

        carOwnerNameEdit = (ClearEditText) findViewById(R.id.editCarOwnerName);
        carOwnerPhoneEdit = (ClearEditText) findViewById(R.id.editCarOwnerPhone);
        carOwnerIdEdit = (ClearEditText) findViewById(R.id.editCarOwnerID);

        // Name fields get the Chinese-text filter and identity-card fields are forced to upper
        // case; the same pairing is repeated for the applicant, the insured and the receiver name.
        EditTextHelper.setChineseTextFilter(carOwnerNameEdit);
        EditTextHelper.setUpperCase(carOwnerIdEdit);

        applicantContainer = findViewById(R.id.ll_applicant_container);
        applicantIsOwnerSwitch = (SwitchCompat) findViewById(R.id.sc_applicant_is_owner);
        applicantNameEdit = (ClearEditText) findViewById(R.id.et_applicant_name);
        applicantPhoneEdit = (ClearEditText) findViewById(R.id.et_applicant_phone_num);
        applicantCardEdit = (ClearEditText) findViewById(R.id.et_applicant_card_num);
        applicantEmailEdit = (ClearEditText) findViewById(R.id.et_applicant_email);

        EditTextHelper.setChineseTextFilter(applicantNameEdit);
        EditTextHelper.setUpperCase(applicantCardEdit);

        insuredContainer = findViewById(R.id.ll_insure_container);
        insuredIsOwnerSwitch = (SwitchCompat) findViewById(R.id.sc_is_insured_equal_owner);
        insuredNameEdit = (ClearEditText) findViewById(R.id.et_insured_name);
        insuredPhoneEdit = (ClearEditText) findViewById(R.id.et_insured_phone_num);
        insuredCardEdit = (ClearEditText) findViewById(R.id.et_insured_card_num);
        insuredEmailEdit = (ClearEditText) findViewById(R.id.et_insured_email);

        EditTextHelper.setChineseTextFilter(insuredNameEdit);
        EditTextHelper.setUpperCase(insuredCardEdit);

        receiverNameEdit = (ClearEditText) findViewById(R.id.editReceiverName);
        receiverPhoneEdit = (ClearEditText) findViewById(R.id.editReceiverPhone);

        insureOrgText = (TextView) findViewById(R.id.textInsureOrg);
        insureOrgText.setTextColor(ResourceUtils.getColor(this, R.color.color_cannot_modify));

        deliverAddressText = (TextView) findViewById(R.id.tvDeliverAddress);

        selectAddressButton = (TextView) findViewById(R.id.btn_select_deliver_address);

        EditTextHelper.setChineseTextFilter(receiverNameEdit);

        insureOrderStyleText = (TextView) findViewById(R.id.tv_insure_order_style);
        contactEmailEdit = (EditText) findViewById(R.id.et_email_input);

        submitButton = (Button) findViewById(R.id.submitOrnext);
        // The shared submit button is relabelled for this screen and routed to submitModification.
        submitButton.setText(R.string.ensure_for_modify);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitModification();
            }
        });

        // The address text and the select button both open the same picker; the chosen address
        // comes back through the EVENT_ON_ADDRESS_SELECT event handled in bindListeners, not
        // through an activity result.
        deliverAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressPicker();
            }
        });
        selectAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddressPicker();
            }
        });
    }

    private void openAddressPicker() {
        AddressActivity.start((Context) this);
    }


    /**
     * The generated ViewBinder wraps this in a debouncing listener, so rapid repeated taps do not
     * open several dialogs.
     */
    @OnClick(R.id.tv_insure_order_style)
    public void clickInsuredOrderStyle() {
        showOrderStyleDialog();
    }

    private void showOrderStyleDialog() {
        View view = View.inflate(this, R.layout.selected_order_style_dialog_layout, null);
        // The current label is read before the dialog opens so that the matching radio button can
        // be preselected.
        final String text = insureOrderStyleText.getText().toString().trim();
        final Dialog dialog = new Dialog(this, R.style.selected_order_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Only touching outside is disabled; the confirm button is the path that applies a choice.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager manager = this.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The dialog is sized from the display: a 1080 by 1920 screen gives a window 702 pixels
        // wide and 576 high.
        params.height = (int) (display.getHeight() * 0.3);
        params.width = (int) (display.getWidth() * 0.65);
        dialogWindow.setAttributes(params);
        dialog.show();

        final RadioButton pa_order = (RadioButton) view.findViewById(R.id.paper_characteristics_order);
        final RadioButton el_order = (RadioButton) view.findViewById(R.id.electron_order);
        // The label is matched against the two string resources; an empty or unmatched label
        // leaves both buttons unchecked.
        if (!TextUtils.isEmpty(text)) {
            if (getString(R.string.paper_characteristics_order).equals(text)) {
                pa_order.setChecked(true);
            } else if (getString(R.string.electron_order).equals(text)) {
                el_order.setChecked(true);
            }
        }
        view.findViewById(R.id.btn_confirm).setOnClickListener(
                v -> applyOrderStyle(pa_order, el_order, dialog, v));

    }

    /**
     * Maps paper to 0 and electronic to 1, the same values bindOrderInfo reads back, where 1 shows
     * the electronic label and any other non-null value shows paper. If neither button is checked,
     * the request and label are left unchanged but the dialog is still dismissed.
     */
    void applyOrderStyle(RadioButton pa_order, RadioButton el_order, Dialog dialog, View view) {
        if (pa_order.isChecked()) {
            request.insureOrderType = 0;
            insureOrderStyleText.setText(pa_order.getText());
        } else if (el_order.isChecked()) {
            request.insureOrderType = 1;
            insureOrderStyleText.setText(el_order.getText());
        }
        dialog.dismiss();
    }

    /**
     * 绑定订单信息
     */
    private void bindOrderInfo() {

        // Any of the three parts may be null, so each section below is guarded on its own part.
        InsureInfoVO insureInfoVO = orderInfo.getInsureInfo();
        CarInfoVO carInfoVO = orderInfo.getCarInfo();
        CarInsureExtInfoVO extInfoVO = orderInfo.getExtInfo();

        if (insureInfoVO != null) {
            insureCityView.setText(insureInfoVO.insureCity);
        }
        if (carInfoVO != null) {
            carOwnerNameEdit.setText(carInfoVO.carOwnerName);
            carOwnerIdEdit.setText(carInfoVO.carOwnerIdCard);
            carOwnerPhoneEdit.setText(carInfoVO.carOwnerPhone);
        }

        if (carInfoVO != null) {
            // The fragment is created only when car info exists; without it submitModification
            // cannot get past the car-info step.
            carInfoFragment = CarInfoFragment.newInstance(companyId, buildCarInfo(orderInfo));
            getSupportFragmentManager().beginTransaction().replace(R.id.modify_car_info, carInfoFragment)
                    .commit();
        }

        if (extInfoVO != null) {
            // A value of 1 means the applicant is the car owner, so the switch is turned on and
            // the applicant fields are hidden.
            applicantIsOwnerSwitch.setChecked(extInfoVO.insureIsOwner == 1);
            if (applicantIsOwnerSwitch.isChecked()) {
                applicantContainer.setVisibility(View.GONE);
            } else
                applicantContainer.setVisibility(View.VISIBLE);

            insuredIsOwnerSwitch.setChecked(extInfoVO.insuredIsOwner == 1);
            if (insuredIsOwnerSwitch.isChecked()) {
                insuredContainer.setVisibility(View.GONE);
            } else
                insuredContainer.setVisibility(View.VISIBLE);
        }

        if (insureInfoVO != null) {
            // When the applicant is the owner the fields are cleared, because submitModification
            // copies the owner's details instead of reading them.
            if (extInfoVO != null && extInfoVO.insureIsOwner == 1) {
                applicantNameEdit.setText(null);
                applicantPhoneEdit.setText(null);
                applicantCardEdit.setText(null);
                applicantEmailEdit.setText(null);
            } else {
                applicantNameEdit.setText(insureInfoVO.insureName);
                applicantPhoneEdit.setText(insureInfoVO.insureContact);
                applicantCardEdit.setText(insureInfoVO.insureCardNo);
                applicantEmailEdit.setText(insureInfoVO.insureMail);
            }

            if (extInfoVO != null && extInfoVO.insuredIsOwner == 1) {
                insuredNameEdit.setText(null);
                insuredPhoneEdit.setText(null);
                insuredCardEdit.setText(null);
                insuredEmailEdit.setText(null);
            } else {
                insuredNameEdit.setText(insureInfoVO.insuredName);
                insuredPhoneEdit.setText(insureInfoVO.insuredContact);
                insuredCardEdit.setText(insureInfoVO.insuredCardNo);
                insuredEmailEdit.setText(insureInfoVO.insuredMail);
            }
        }

        if (extInfoVO != null) {
            // A null order type leaves the label empty, which makes submitModification stop at the
            // order-style check until the user picks one.
            if (extInfoVO.insureOrderType != null) {
                if (extInfoVO.insureOrderType == 1) {
                    insureOrderStyleText.setText(R.string.electron_order);
                } else {
                    insureOrderStyleText.setText(R.string.paper_characteristics_order);
                }
            } else {
                insureOrderStyleText.setText(null);
            }
            contactEmailEdit.setText(extInfoVO.contactEmail);
        }

        if (extInfoVO != null) {
            receiverNameEdit.setText(extInfoVO.contactName);
            receiverPhoneEdit.setText(extInfoVO.contactMobile);
            // The presenter writes the address into deliverAddressText; the next lines read it
            // back and prefix name and mobile, e.g. name A and mobile 1 give "A\t1\n" followed by
            // the address.
            presenter.setDeliverAddress(deliverAddressText,
                    extInfoVO.deliverAreaCode, extInfoVO.address);

            String tempText = extInfoVO.contactName + "\t" + extInfoVO.contactMobile + "\n";
            tempText = tempText + deliverAddressText.getText().toString().trim();
            // Trimming removes the tab and newline, so the label is replaced unless the combined
            // text is whitespace only.
            if (!TextUtils.isEmpty(tempText.trim())) {
                deliverAddressText.setText(tempText);
            }
        }

        if (insureInfoVO != null) {
            insureOrgText.setText(insureInfoVO.companyName);
        }
    }

    /**
     * Each subscription is composed with bindLifecycle so that it ends with the activity's
     * lifecycle.
     */
    private void bindListeners() {
        //保险申请人是车主
        RxCompoundButton.checkedChanges(applicantIsOwnerSwitch)
                .compose(this.<Boolean>bindLifecycle())
                .doOnError(ModifyInfoActivity::logApplicantSwitchError)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isChecked) {
                        // Checked means the applicant is the owner; the hidden fields are then
                        // ignored and owner data is used on submit.
                        if (isChecked) {
                            applicantContainer.setVisibility(View.GONE);
                        } else {
                            applicantContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });


        //被保险人是车主
        RxCompoundButton.checkedChanges(insuredIsOwnerSwitch)
                .compose(this.<Boolean>bindLifecycle())
                .doOnError(ModifyInfoActivity::logInsuredSwitchError)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isChecked) {
                        if (isChecked) {
                            insuredContainer.setVisibility(View.GONE);
                        } else
                            insuredContainer.setVisibility(View.VISIBLE);
                    }
                });


        // Payloads that are not AddressVO are dropped by the filter before the cast, so the cast
        // cannot fail.
        EventBus.getInstance().observe("EVENT_ON_ADDRESS_SELECT")
                .compose(this.<Object>bindLifecycle())
                .filter(AddressVO.class::isInstance)
                .cast(AddressVO.class)
                .doOnError(ModifyInfoActivity::logAddressSelectError)
                .subscribe(new Action1<AddressVO>() {
                    @Override
                    public void call(AddressVO addressVO) {
                        // The request is updated at once, but submitModification later overwrites
                        // contactName and contactMobile from the receiver fields, so edits made
                        // after choosing an address take effect.
                        request.deliverAreaCode = (int) addressVO.deliverAreaCode;
                        request.address = addressVO.address;
                        request.contactName = addressVO.contactName;
                        request.contactMobile = addressVO.contactMobile;

                        receiverNameEdit.setText(request.contactName);
                        receiverPhoneEdit.setText(request.contactMobile);
                        presenter.setDeliverAddress(deliverAddressText, addressVO.deliverAreaCode, addressVO.address);
                        String tempText = request.contactName + "\t" + request.contactMobile + "\n";
                        tempText = tempText + deliverAddressText.getText().toString().trim();
                        // Unlike bindOrderInfo, the combined label is set here without an empty
                        // check.
                        deliverAddressText.setText(tempText);
                    }
                });
    }

    /**
     * Checks run in a fixed order: email, owner name, phone and id, car info, applicant, insured,
     * order style, receiver name and phone, address. The first failure shows a toast and returns,
     * leaving fields set by earlier steps in the request; a retry overwrites them.
     */
    public void submitModification() {

        if (StringUtils.isEmpty(contactEmailEdit.getText().toString())) {
            ToastHelper.showToast(this, "\u7535\u5b50\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        } else if (RegexValidator.isEmail(contactEmailEdit.getText().toString())) {
            request.contactEmail = contactEmailEdit.getText().toString();
        } else {
            ToastHelper.showToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u7535\u5b50\u90ae\u7bb1");
            return;
        }

        if (StringUtils.isEmpty(carOwnerNameEdit.getText())) {
            ToastHelper.showToast(this, "\u8f66\u4e3b\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        request.carOwnerName = carOwnerNameEdit.getText().toString();

        if (StringUtils.isEmpty(carOwnerPhoneEdit.getText())) {
            ToastHelper.showToast(this, "\u8f66\u4e3b\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        request.carOwnerPhone = carOwnerPhoneEdit.getText().toString();

        if (StringUtils.isEmpty(carOwnerIdEdit.getText())) {
            ToastHelper.showToast(this, "\u8f66\u4e3b\u8eab\u4efd\u8bc1\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        request.carOwnerIdCard = carOwnerIdEdit.getText().toString();
        request.carOwnerEmail = request.contactEmail;

        // No toast is shown here, so a null result from getCarInfoIfValid or a missing fragment
        // ends the submit silently from this method.
        CarInfo carInfo = carInfoFragment == null ? null : carInfoFragment.getCarInfoIfValid();
        if (carInfo == null) {
            return;
        }
        request.vinNo = carInfo.vinNo;
        request.engNo = carInfo.engNo;
        request.carModelNo = carInfo.carModelNo;
        request.carModelDesc = carInfo.carModelDesc;
        request.firstRegTime = carInfo.firstRegTime;
        // The boolean transfer flag is sent as 1 or 0, the inverse of buildCarInfo's comparison
        // with 1.
        request.transferFlag = carInfo.transferFlag ? 1 : 0;
        request.transferTime = carInfo.transferTime;
        request.commercialSt = carInfo.commercialSt;
        request.compulsorySt = carInfo.compulsorySt;
        request.carCode = carInfo.carCode;
        request.carModelName = carInfo.carModelName;
        request.brandName = carInfo.brandName;
        request.carPurchasePrice = carInfo.carPurchasePrice;
        request.limitLoadPerson = carInfo.limitLoadPerson;
        request.extMsr = carInfo.extMsr;
        request.carFamily = carInfo.carFamily;
        request.drivePhoto=carInfo.licenseUrl;


        // With the switch on, the owner's name, phone, id and the contact email are copied and the
        // applicant fields are ignored; the insured block below works the same way.
        request.insureIsOwner = applicantIsOwnerSwitch.isChecked() ? 1 : 0;
        if (applicantIsOwnerSwitch.isChecked()) {
            request.insureName = request.carOwnerName;
            request.insureContact = request.carOwnerPhone;
            request.insureCardNo = request.carOwnerIdCard;
            request.insureMail = request.contactEmail;
        } else {

            if (StringUtils.isEmpty(applicantNameEdit.getText().toString())) {
                ToastHelper.showToast(this, "\u6295\u4fdd\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            request.insureName = applicantNameEdit.getText().toString();
            if (StringUtils.isEmpty(applicantPhoneEdit.getText().toString())) {
                ToastHelper.showToast(this, "\u6295\u4fdd\u4eba\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            request.insureContact = applicantPhoneEdit.getText().toString();

            if (StringUtils.isEmpty(applicantCardEdit.getText().toString())) {
                ToastHelper.showToast(this, "\u6295\u4fdd\u4eba\u8eab\u4efd\u8bc1\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            request.insureCardNo = applicantCardEdit.getText().toString();
            request.insureMail = request.contactEmail;
        }

        request.insuredIsOwner = insuredIsOwnerSwitch.isChecked() ? 1 : 0;
        if (insuredIsOwnerSwitch.isChecked()) {
            request.insuredName = request.carOwnerName;
            request.insuredContact = request.carOwnerPhone;
            request.insuredCardNo = request.carOwnerIdCard;
            request.insuredMail = request.contactEmail;
        } else {

            if (StringUtils.isEmpty(insuredNameEdit.getText().toString())) {
                ToastHelper.showToast(this, "\u88ab\u6295\u4fdd\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            request.insuredName = insuredNameEdit.getText().toString();
            if (StringUtils.isEmpty(insuredPhoneEdit.getText().toString())) {
                ToastHelper.showToast(this, "\u88ab\u6295\u4fdd\u4eba\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            request.insuredContact = insuredPhoneEdit.getText().toString();

            if (StringUtils.isEmpty(insuredCardEdit.getText().toString())) {
                ToastHelper.showToast(this, "\u88ab\u6295\u4fdd\u4eba\u8eab\u4efd\u8bc1\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }
            request.insuredCardNo = insuredCardEdit.getText().toString();
            request.insuredMail = request.contactEmail;
        }

        // Only the label is checked; the order type in the request comes from request.init or from
        // applyOrderStyle.
        if (StringUtils.isEmpty(insureOrderStyleText.getText().toString())) {
            ToastHelper.showToast(this, "");
            return;
        }

        //收件人
        if (StringUtils.isEmpty(receiverNameEdit.getText().toString())) {
            ToastHelper.showToast(this, "\u6536\u4ef6\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        request.contactName = receiverNameEdit.getText().toString();

        if (StringUtils.isEmpty(receiverPhoneEdit.getText().toString())) {
            ToastHelper.showToast(this, "\u6536\u4ef6\u4eba\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        request.contactMobile = receiverPhoneEdit.getText().toString();

        // The address label is only checked for text; the address fields in the request come from
        // request.init or from the address event.
        if (StringUtils.isEmpty(deliverAddressText.getText().toString())) {
            ToastHelper.showToast(this, "\u6536\u4ef6\u4eba\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }


        DialogHelper.showWarnDialogWithButton(this, "",
                "",
                "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // presenter.submit runs only from the dialog's confirm listener, so
                        // returning from validation never sends anything.
                        presenter.submit(request);
                    }
                },true);
    }


    private void readIntentExtras() {
        orderId = getIntent().getLongExtra("DATAKEY_ORDER_ID", -1);
        companyId = getIntent().getLongExtra("DATAKEY_COMPANY_ID", -1);
    }

    private void createPresenter() {
        presenter = new ModifyInfoPresenter(this);
    }

    private void loadOrderInfo() {
        presenter.loadOrderInfo(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //-------------View Interface

    @Override
    public void onOrderInfoLoaded(GetOrderBasicInfoResponse getOrderBasicInfoResponse) {
        // request.init runs before bindOrderInfo, so values shown in the form start from the same
        // data the request holds.
        orderInfo = getOrderBasicInfoResponse;
        request.init(orderInfo);
        bindOrderInfo();
    }

    @Override
    public void onModifySuccess() {
        ToastHelper.showToast(this, "");
        // The detail screen is told to refresh before this screen finishes, so it shows the
        // changed order.
        InsureOrderDetailActivity.refreshOrderDetail();
        finish();
    }

    /**
     * Reads response.getCarInfo() without a null check; its only caller in bindOrderInfo runs
     * under a carInfoVO null guard.
     */
    private CarInfo buildCarInfo(GetOrderBasicInfoResponse response) {
        CarInfo ret = new CarInfo();
        CarInfoVO vo = response.getCarInfo();

        ret.carNo = vo.carNo;
        ret.vinNo = vo.vinNo;
        ret.engNo = vo.engNo;
        ret.carModelNo = vo.carModelNo;
        ret.carModelName = vo.carModelName;
        ret.carModelDesc = vo.carModelDesc;
        ret.firstRegTime = vo.firstRegTime;
        // Only a flag of 1 counts as transferred; any other value becomes false.
        ret.transferFlag = vo.transferFlag == 1;
        ret.transferTime = vo.transferTime;
        ret.commercialSt = commercialStartMillis(response.getInsureTime());
        ret.compulsorySt = compulsoryStartMillis(response.getInsureTime());
        ret.carCode = vo.carCode;
        ret.brandName = vo.brandName;
        ret.carPurchasePrice = vo.carPurchasePrice;
        ret.limitLoadPerson = vo.limitLoadPerson;
        ret.extMsr = vo.extMsr;
        ret.carFamily = vo.carFamily;
        return ret;
    }

    /**
     * Returns null when there is no insure time or no commercial start, otherwise the start date
     * in milliseconds via getTime.
     */
    private Long commercialStartMillis(InsureValidTimeVO commercialSt) {
        return commercialSt == null || commercialSt.getCommercialSt() == null ? null :
                commercialSt.getCommercialSt().getTime();
    }

    /**
     * Same as commercialStartMillis but for the compulsory start date.
     */
    private Long compulsoryStartMillis(InsureValidTimeVO commercialSt) {
        return commercialSt == null || commercialSt.getCompulsorySt() == null ? null :
                commercialSt.getCompulsorySt().getTime();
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

    public static void launch(Context context, long orderId, long companyId) {
        // Zero or negative ids are rejected with a toast and the screen is not started, so the -1
        // defaults in readIntentExtras arise only when the activity is started without these
        // extras.
        if (orderId <= 0 || companyId <= 0) {
            ToastHelper.showToast(context, ZebraError.SYSTEM_ERROR.message);
            return;
        }
        Intent intent = new Intent(context, ModifyInfoActivity.class);
        intent.putExtra("DATAKEY_ORDER_ID", orderId);
        intent.putExtra("DATAKEY_COMPANY_ID", companyId);
        context.startActivity(intent);
    }

    /**
     * Used by doOnError in bindListeners to print the stack trace of a failed switch stream; the
     * two loggers below do the same for the insured switch and the address event.
     */
    static void logApplicantSwitchError(Throwable error) {
        error.printStackTrace();
    }

    static void logInsuredSwitchError(Throwable error) {
        error.printStackTrace();
    }

    static void logAddressSelectError(Throwable error) {
        error.printStackTrace();
    }
}
