/*
 * Shows and edits the delivery and policy-holder details of one insurance order, then submits
 * them. onCreate binds the views, creates the OrderVerifyPresenter in initListeners, asks it for
 * the order named by the launching intent, and listens on the EventBus for an address picked in
 * AddressActivity. The presenter calls back into showInsureInfo, showProvinces, showOrderId and
 * the loading and error methods; showInsureInfo and showProvinces share insureInfo, provinces and
 * deliverAreaCode, so the address text is built by whichever of the two runs once both the order
 * and the province list are present. clickConfirmBtn checks each field in turn, stops at the first
 * bad one with a toast, and otherwise hands a filled ExtInfo to the presenter.
 */
package com.velleria.zebratrade.ui.policy.orderverify;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.event.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.RegexValidator;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.policy.orderverify.presenter.OrderVerifyPresenter;
import com.velleria.zebratrade.ui.policy.orderverify.presenter.OrderVerifyView;
import com.velleria.zebratrade.ui.trade.address.AddressActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.List;

import rx.functions.Action1;

public class VerifyInsureInfoActivity extends BaseActivity implements OrderVerifyView {

	@BindView(R.id.tv_address)
	TextView address;

	@BindView(R.id.rl_address_container)
	RelativeLayout addressContainer;

	@BindView(R.id.et_recipients_input)
	EditText contactName;

	@BindView(R.id.et_recipients_phone_num)
	EditText contactMobile;

	@BindView(R.id.tv_insure_order_style)
	TextView insureOrderType;

	@BindView(R.id.et_email_input)
	EditText contactEmail;

	@BindView(R.id.et_owner_name)
	TextView carOwnerName;

	@BindView(R.id.et_owner_phone_num)
	EditText carOwnerMobile;

	@BindView(R.id.et_owner_card)
	TextView carOwnerCardId;

	@BindView(R.id.sc_applicant_is_owner)
	SwitchCompat touBaoRengIsOwner;

	@BindView(R.id.et_applicant_name)
	EditText applicantName;

	@BindView(R.id.et_applicant_phone_num)
	EditText applicantPhone;

	@BindView(R.id.et_applicant_card_num)
	EditText applicantCardNum;

	@BindView(R.id.sc_is_insured_equal_owner)
	SwitchCompat beiBaoRengIsOwner;

	@BindView(R.id.et_insured_name)
	EditText insuredName;

	@BindView(R.id.et_insured_phone_num)
	EditText insuredMoble;

	@BindView(R.id.et_insured_card_num)
	EditText insuredCardId;

	@BindView(R.id.bt_send_quote)
	Button confirmBtn;

	@BindView(R.id.ll_applicant_container)
	LinearLayout applicantInfoContainer;

	@BindView(R.id.ll_insure_container)
	LinearLayout insuredInfoContainer;

    /**
     * Order id taken from the intent extra, or -1 when the extra is absent; it is sent back as
     * procId on submit.
     */
    long orderId;

	/**
	 * Created in initListeners and released in onDestroy, so no method may use it before onCreate
	 * has called initListeners.
	 */
	private OrderVerifyPresenter presenter;
	//已加载的保单信息
	private ExtInfo insureInfo;
	//省市县地址数据
	private List<Province> provinces;
	//配送地区编码
	private int deliverAreaCode = 0;
	//用于暂存配送省市县信息
	private String addressPrefix = "";
	//用来暂存修改地址后选取的地址数据
	private AddressVO selectedAddress;


	/**
	 * The order of these calls matters: views must be bound before initListeners touches them, and
	 * initListeners creates the presenter that loadOrder and the address callback both use.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_insure_info);
		initToolbar();
		setToolbarTitleWithColor(R.string.insure_info, R.color.custom_title_text);
		ButterKnife.bind(this);
		initListeners();
		loadOrder();
		subscribeAddressSelect();
	}

	/**
	 * The subscription is tied to the activity lifecycle through bindToLifecycle, and only
	 * AddressVO events get past the filter.
	 */
	private void subscribeAddressSelect() {
		EventBus.getInstance().toObservable("EVENT_ON_ADDRESS_SELECT")
				.compose(this.<Object>bindToLifecycle())
				.filter(AddressVO.class::isInstance)
				.cast(AddressVO.class)
				.doOnError(VerifyInsureInfoActivity::logError)
				.subscribe(new Action1<Object>() {
					@Override public void call(Object o) {
						onAddressSelected((AddressVO) o);
					}

					// Copies the picked address into selectedAddress; from then on its address,
					// area code and contact override the loaded order's values on submit.
					public void onAddressSelected(AddressVO addressVO) {
						selectedAddress = new AddressVO();
						selectedAddress.deliverAreaCode = (int) addressVO.deliverAreaCode;
						selectedAddress.address = addressVO.address;
						selectedAddress.contactName = addressVO.contactName;
						selectedAddress.contactMobile = addressVO.contactMobile;
						contactName.setText(selectedAddress.contactName);
						contactMobile.setText(selectedAddress.contactMobile);
						//重新设置详细地址
						presenter.showAreaAddress(address, selectedAddress.deliverAreaCode, selectedAddress.address);
						// Reads back whatever the address view holds after showAreaAddress and
						// puts a name-and-mobile line in front of it; clickConfirmBtn later splits
						// this text on the same newline.
						String tempText = addressVO.contactName + "\t" + addressVO.contactMobile + "\n";
						tempText += address.getText().toString().trim();
						address.setText(tempText);
					}
				});
	}

	/**
	 * Used by doOnError; the error is only printed.
	 */
	static void logError(Throwable throwable) {
		throwable.printStackTrace();
	}

	private void loadOrder() {
		// -1 marks a missing extra, because start only launches this screen with ids above 0.
		orderId = getIntent().getLongExtra("DATA_KEY_ORDER_ID", -1);
		presenter.loadOrderInfo(orderId);
	}

	@Override protected void onDestroy() {
		// The presenter is released before the superclass teardown, and the order detail screen is
		// closed as well.
		presenter.release();
		InsureOrderDetailActivity.finishInstance();
		super.onDestroy();
	}

	/**
	 * Only a positive procId launches the screen; zero or a negative id shows the system error
	 * message with its code instead.
	 */
	public static void start(Context context, long procId) {
		Intent intent = new Intent(context, VerifyInsureInfoActivity.class);
		if (procId > 0) {
			intent.putExtra("DATA_KEY_ORDER_ID", procId);
			context.startActivity(intent);
		} else {
			ToastHelper.showToast(context, ZebraError.SYSTEM_ERROR.message + "异常码：" + ZebraError.SYSTEM_ERROR.code);
		}
	}

	private void initListeners() {
		// Besides setting listeners, this creates the presenter, which is why it must run before
		// loadOrder.
		presenter = new OrderVerifyPresenter(this);
		confirmBtn.setText(getString(R.string.OK_return));
		addressContainer.setOnClickListener(this::onAddressClick);

		// Checked means the applicant is the car owner, so the separate applicant fields are
		// hidden; this runs on every change of state, including a change made by setChecked in
		// showInsureInfo.
		touBaoRengIsOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UmengAnalytics.onEvent(VerifyInsureInfoActivity.this, "policyInfo_click_applicantIsOwnerSwitch");
				//投保人是车主
				if (!isChecked) {
					applicantInfoContainer.setVisibility(View.VISIBLE);
				} else {
					applicantInfoContainer.setVisibility(View.GONE);
				}
			}
		});
		// Same rule for the insured person: checked hides insuredInfoContainer, unchecked shows
		// it.
		beiBaoRengIsOwner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UmengAnalytics.onEvent(VerifyInsureInfoActivity.this, "policyInfo_click_insuredIsOwnerSwitch");
				//被保人是车主
				if (!isChecked) {
					insuredInfoContainer.setVisibility(View.VISIBLE);
				} else {
					insuredInfoContainer.setVisibility(View.GONE);
				}
			}

		});
	}


	/**
	 * Opens the address picker; the chosen address comes back through the EventBus subscription,
	 * not through onActivityResult.
	 */
	void onAddressClick(View view) {
		UmengAnalytics.onEvent(VerifyInsureInfoActivity.this, "deliverAddress_click_confirmAddress");
		AddressVO addressVO = new AddressVO();
		if (insureInfo != null) {
			addressVO.address = insureInfo.getAddress();
			addressVO.deliverAreaCode = insureInfo.getDeliverAreaCode();
			addressVO.contactName = insureInfo.getContactName();
			addressVO.contactMobile = insureInfo.getContactMobile();
		}
		AddressActivity.start(this);
	}

	/**
	 * Validation follows screen order and returns at the first failure, so nothing is submitted
	 * until every required field passes; applicant and insured fields are checked only when their
	 * switch is off.
	 */
	@OnClick(R.id.bt_send_quote) public void clickConfirmBtn() {
		UmengAnalytics.onEvent(this, "policyInfo_click_confirmButton");
		ExtInfo info = new ExtInfo();
		info.setProcId(orderId);
		//配送地址
		String mAddress = address.getText().toString().trim();
		//配送地址检查
		if (TextUtils.isEmpty(mAddress)) {
			ToastUtils.showToast(this, "配送地址不能为空", Toast.LENGTH_SHORT);
			return;
		}
		//配送地址 解析省市县和详细地址
		String addressPrefix = "";
		// The area prefix can only be rebuilt once provinces have loaded; otherwise it stays empty
		// and the whole address text is used.
		if (this.provinces != null && this.provinces.size() > 0) {
			addressPrefix = presenter.findAreaName(deliverAreaCode, this.provinces);
		}
		String tempAddress = "";
		// Example: with text "Name\tPhone\nABCRoad 1" and prefix "ABC", the split gives two parts,
		// and the second is at least 3 characters long, so tempAddress becomes "Road 1". With an
		// empty prefix the full text, contact line included, is kept; if the text is not longer
		// than the prefix or has no second line, tempAddress stays empty.
		if (!TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(addressPrefix)) {
			if (mAddress.length() > addressPrefix.length()) {
				String[] temp = mAddress.split("\n");
				for (int i = 0; i < temp.length; i++) {
					if (i == 1 && temp[i].length() >= addressPrefix.length()) {
						tempAddress = temp[i].substring(addressPrefix.length(), temp[i].length());
					}
				}
			}
		} else {
			tempAddress = mAddress;
		}
		//有重新选取的地址取重新选取数据。不然取上一次的订单数据
		if (selectedAddress != null) {
			info.setAddress(selectedAddress.address);
		} else {
			info.setAddress(tempAddress);
		}
		// The 50-character limit applies to whichever address was chosen above, picked or parsed.
		if (info.getAddress() != null && info.getAddress().length() > 50) {
			ToastUtils.showToast(this, "地址超长", Toast.LENGTH_SHORT);
			return;
		}

		// A picked address supplies its own area code; otherwise the code of the loaded order is
		// used, which is 0 if no order was loaded.
		if (selectedAddress != null) {
			info.setDeliverAreaCode((int) selectedAddress.deliverAreaCode);
		} else {
			info.setDeliverAreaCode(deliverAreaCode);
		}
		//收件人姓名
		String mContactName = contactName.getText().toString().trim();
		if (!RegexValidator.isName(mContactName)) {
			ToastUtils.showToast(this, "收件人姓名错误", Toast.LENGTH_SHORT);
			return;
		} else {
			// The text field is what gets validated, but when an address was picked, its contact
			// name is the value sent.
			if (selectedAddress != null) {
				info.setContactName(selectedAddress.contactName);
			} else {
				info.setContactName(mContactName);
			}

		}
		//收件人号码
		String mcontactMobile = contactMobile.getText().toString().trim();
		if (!RegexValidator.isMobile(mcontactMobile)) {
			ToastUtils.showToast(this, "收件人手机号码错误", Toast.LENGTH_SHORT);
			return;
		} else {
			if (selectedAddress != null) {
				info.setContactMobile(selectedAddress.contactMobile);
			} else {
				info.setContactMobile(mcontactMobile);
			}
		}

		//保单形式
		String mInsureOrderType = insureOrderType.getText().toString().trim();
		if (TextUtils.isEmpty(mInsureOrderType)) {
			ToastUtils.showToast(this, "保单形式不能为空", Toast.LENGTH_SHORT);
			return;
		} else {
			// Only the electronic-policy label maps to 1; any other non-empty text, including the
			// paper label, maps to 0.
			info.setInsureOrderType(getString(R.string.electron_order).equals(mInsureOrderType) ? 1 : 0);
		}
		//邮箱
		String mContactEmail = contactEmail.getText().toString().trim();
		if (!RegexValidator.isEmail(mContactEmail)) {
			ToastUtils.showToast(this, "收件人邮箱错误", Toast.LENGTH_SHORT);
			return;
		} else {
			// This single contact email is reused for the car owner here, and for the applicant
			// and insured further down.
			info.setContactEmail(mContactEmail);
			info.setCarOwnerEmail(mContactEmail);
		}
		//车主姓名
		String mCarOwnerName = carOwnerName.getText().toString().trim();
		if (!RegexValidator.isName(mCarOwnerName)) {
			ToastHelper.showToast(this, "车主姓名错误");
			return;
		} else { info.setCarOwnerName(mCarOwnerName); }
		//车主手机
		String mCarOwnerMobile = carOwnerMobile.getText().toString().trim();
		// An empty owner mobile gets its own message before the format check runs.
		if (TextUtils.isEmpty(mCarOwnerMobile)) {
			ToastUtils.showToast(this, "请输入车主手机号码", Toast.LENGTH_SHORT);
			return;
		}
		if (!RegexValidator.isMobile(mCarOwnerMobile)) {
			ToastUtils.showToast(this, "车主手机号码错误", Toast.LENGTH_SHORT);
			return;
		} else { info.setCarOwnerMobile(mCarOwnerMobile); }

		//车主身份证号码
		String mCarOwnerCardId = carOwnerCardId.getText().toString().trim();
		if (!RegexValidator.isIdCard(mCarOwnerCardId)) {
			ToastHelper.showToast(this, "车主身份证号码错误");
			return;
		} else { info.setCarOwnerCardId(mCarOwnerCardId); }

		//投保人是车主
		info.setInsureIsOwner(touBaoRengIsOwner.isChecked() ? 1 : 0);
		//投保人姓名
		if (!touBaoRengIsOwner.isChecked()) {
			//投保人姓名
			String mApplicantName = applicantName.getText().toString().trim();
			if (!RegexValidator.isName(mApplicantName)) {
				ToastHelper.showToast(this, "投保人姓名错误");
				return;
			} else { info.setApplicantName(mApplicantName); }
			//投保人手机号
			String mApplicantMoble = applicantPhone.getText().toString().trim();
			if (!RegexValidator.isMobile(mApplicantMoble)) {
				ToastHelper.showToast(this, "投保人手机号码错误");
				return;
			} else { info.setApplicantMobile(mApplicantMoble); }
			//投保人身份证号
			String mApplicantCardId = applicantCardNum.getText().toString().trim();
			if (!RegexValidator.isIdCard(mApplicantCardId)) {
				ToastHelper.showToast(this, "投保人身份证号码错误");
				return;
			} else { info.setApplicantCardId(mApplicantCardId); }
			info.setApplicantEmail(mContactEmail);
		}
		//被保人是车主
		info.setInsuredIsOwner(beiBaoRengIsOwner.isChecked() ? 1: 0);
		//被保人姓名
		if (!beiBaoRengIsOwner.isChecked()) {
			//被保人姓名
			String mInsuredName = insuredName.getText().toString().trim();
			if (!RegexValidator.isName(mInsuredName)) {
				ToastHelper.showToast(this, "被保人姓名错误");
				return;
			} else { info.setInsuredName(mInsuredName); }
			//被保人手机号码
			String mInsuredMoble = insuredMoble.getText().toString().trim();
			if (!RegexValidator.isMobile(mInsuredMoble)) {
				ToastHelper.showToast(this, "被保人手机号码错误");
				return;
			} else { info.setInsuredMobile(mInsuredMoble); }
			//被保人身份证号码
			String mInsuredCardId = insuredCardId.getText().toString().trim();
			if (!RegexValidator.isIdCard(mInsuredCardId)) {
				ToastHelper.showToast(this, "被保人身份证号码错误");
				return;
			} else { info.setInsuredCardId(mInsuredCardId); }

			info.setInsuredEmail(mContactEmail);
		}
		//投保人是车主时取车主信息
		if (touBaoRengIsOwner.isChecked()) {
			info.setApplicantName(mCarOwnerName);
			info.setApplicantCardId(mCarOwnerCardId);
			info.setApplicantMobile(mCarOwnerMobile);
			info.setApplicantEmail(mContactEmail);
		}

		//被保人是车主时取车主信息
		if (beiBaoRengIsOwner.isChecked()) {
			info.setInsuredName(mCarOwnerName);
			info.setInsuredCardId(mCarOwnerCardId);
			info.setInsuredMobile(mCarOwnerMobile);
			info.setInsuredEmail(mContactEmail);
		}

		// Reached only when every check passed; a successful upload comes back through
		// showOrderId.
		presenter.submitOrder(info);
	}

	@OnClick(R.id.tv_insure_order_style) public void clickInsuredOrderStyle() {
		UmengAnalytics.onEvent(this, "policyInfo_tap_choosePolicyForm");
		showOrderStyleDialog();
	}

	/**
	 * Fills the form from the loaded order and keeps it in insureInfo for onAddressClick and
	 * showProvinces. If provinces are not loaded yet, the address stays empty and a province load
	 * is started.
	 */
	@Override public void showInsureInfo(ExtInfo extInfo) {
		if (extInfo != null) {
			insureInfo = extInfo;
			this.deliverAreaCode =  extInfo.getDeliverAreaCode();
			contactName.setText(TextUtils.isEmpty(extInfo.getContactName()) ? "" : extInfo.getContactName());
			contactMobile.setText(TextUtils.isEmpty(extInfo.getContactMobile()) ? "" : extInfo.getContactMobile());
			contactEmail.setText(TextUtils.isEmpty(extInfo.getContactEmail()) ? "" : extInfo.getContactEmail());
			carOwnerName.setText(TextUtils.isEmpty(extInfo.getCarOwnerName()) ? "" : extInfo.getCarOwnerName());
			carOwnerCardId.setText(TextUtils.isEmpty(extInfo.getCarOwnerCardId()) ? "" : extInfo.getCarOwnerCardId());
			// A null type leaves the label empty, which clickConfirmBtn rejects until a form is
			// chosen; 1 shows the electronic label and any other value shows the paper label.
			insureOrderType.setText(extInfo.getInsureOrderType() == null ? "" : extInfo.getInsureOrderType() == 1 ?  "电子保单" : "纸质保单");
			//投保人是否为车主
			touBaoRengIsOwner.setChecked(extInfo.getInsureIsOwner() == 1 ? true: false);
			//被保人是否为车主
			beiBaoRengIsOwner.setChecked(extInfo.getInsuredIsOwner() == 1 ? true: false);
			// Applicant and insured fields are blanked when the matching flag is 1, because submit
			// then takes the car owner's data instead.
			applicantName.setText(extInfo.getInsureIsOwner() == 1 ? "" : extInfo.getApplicantName());
			applicantPhone.setText(extInfo.getInsureIsOwner() == 1 ? "" : extInfo.getApplicantMobile());
			applicantCardNum.setText(extInfo.getInsureIsOwner() == 1 ? "" : extInfo.getApplicantCardId());
			insuredName.setText(extInfo.getInsuredIsOwner() == 1 ? "" : extInfo.getInsuredName());
			insuredMoble.setText(extInfo.getInsuredIsOwner() == 1 ? "" : extInfo.getInsuredMobile());
			insuredCardId.setText(extInfo.getInsuredIsOwner() == 1 ? "" : extInfo.getInsuredCardId());
			//显示地址
			if (provinces != null && provinces.size() > 0){
				// addressPrefix is the area name for the order's code, and the text is laid out as
				// the contact line, a newline, then prefix plus detail, which is the layout
				// clickConfirmBtn parses back.
				addressPrefix = presenter.findAreaName(extInfo.getDeliverAreaCode(), provinces);
				String tempText = extInfo.getContactName() + "\t" + extInfo.getContactMobile() + "\n";
				tempText += addressPrefix + extInfo.getAddress();
				address.setText(tempText);
			} else {
				//获取省市县信息
				presenter.loadProvinces();
			}
		}
	}

	/**
	 * Stores the provinces for later prefix lookups. If the order arrived first and the address
	 * view is still empty, it builds the address text now; a non-empty view, such as one filled
	 * from a picked address, is left alone.
	 */
	@Override public void showProvinces(List<Province> prov) {
		this.provinces = prov;
		if (insureInfo != null &&
			StringUtils.isEmpty(address.getText().toString())) {
			addressPrefix = presenter.findAreaName(insureInfo.getDeliverAreaCode(), prov);
			String tempText = insureInfo.getContactName() + "\t" + insureInfo.getContactMobile() + "\n";
			tempText += addressPrefix + insureInfo.getAddress();
			address.setText(tempText);
		}
	}

	/**
	 * Closes the order detail screen and then this one after a successful upload; procId is not
	 * read.
	 */
	@Override public void showOrderId(Long procId) {
		//结束订单详情
		InsureOrderDetailActivity.finishInstance();
		 ToastHelper.showToast(this, "上传成功", Toast.LENGTH_LONG);
		 finish();
	}

	@Override public void showLoading() {
		DialogHelper.showProgress(this);
	}

	@Override public void hideLoading() {
		DialogHelper.hideProgress(this);
	}

	/**
	 * Hides the progress dialog itself, so a failed request does not leave it on screen.
	 */
	@Override public void showError(int code, String msg) {
		DialogHelper.hideProgress(this);
		ToastHelper.showToast(this, msg);
	}

	/**
	 * Left empty because address results arrive over the EventBus.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private void showOrderStyleDialog() {
		View view = View.inflate(this, R.layout.selected_order_style_dialog_layout, null);
		String text = insureOrderType.getText().toString().trim();
		Dialog dialog = new Dialog(this, R.style.selected_order_dialog_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Touches outside the dialog do not close it, so the choice is ended through the confirm
		// button.
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
		// Example: on a 1080 by 1920 screen the dialog is 576 pixels tall (0.3 of 1920) and 702
		// pixels wide (0.65 of 1080).
		p.width = (int) (d.getWidth() * 0.65);
		dialogWindow.setAttributes(p);
		dialog.show();
		RadioButton pa_order = (RadioButton) view.findViewById(R.id.paper_characteristics_order);
		RadioButton el_order = (RadioButton) view.findViewById(R.id.electron_order);
		// The radio matching the current label is checked first; an empty or unmatched label
		// leaves both radios unchecked.
		if (!TextUtils.isEmpty(text)) {
			if (getString(R.string.paper_characteristics_order).equals(text)){
				pa_order.setChecked(true);
			} else if (getString(R.string.electron_order).equals(text)) {
				el_order.setChecked(true);
			}
		}
		view.findViewById(R.id.btn_confirm).setOnClickListener(clicked -> onOrderStyleConfirm(pa_order, el_order, dialog, clicked));
	}

	/**
	 * If neither radio is checked, the label stays as it was; the dialog closes in either case.
	 */
	void onOrderStyleConfirm(RadioButton pa_order, RadioButton el_order, Dialog dialog, View view2) {
		if (pa_order.isChecked()){
			insureOrderType.setText(pa_order.getText());
		} else if (el_order.isChecked()) {
			insureOrderType.setText(el_order.getText());
		}
		dialog.dismiss();
	}
}
