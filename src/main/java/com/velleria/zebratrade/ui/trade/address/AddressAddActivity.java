/*
 * Screen for creating or editing a delivery address. It reads an optional AddressVO and a mode
 * flag from the launching intent, prefills the form, validates input on submit, and passes the
 * save to AddressEditPresenter, which calls back onAddSuccess, onUpdateSuccess or showError. The
 * district label and the area code both come from the AreaPickerDialog that opens once the
 * presenter has loaded provinces, and both are written into addressVO. On back navigation the form
 * is compared with its starting values, and a confirmation dialog appears when they differ. The
 * static start methods build the intents that launch it.
 */
package com.velleria.zebratrade.ui.trade.address;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.entities.server.AddressVO;
import com.velleria.zebratrade.ui.trade.address.contract.AddressEditPresenter;
import com.velleria.zebratrade.ui.trade.address.contract.AddressEditView;
import com.velleria.zebratrade.ui.widget.ClearEditText;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.wheel.widget.views.AreaPickerDialog;

import java.util.List;

public class AddressAddActivity extends BaseActivity implements AddressEditView {

    private static final String DATAKEY_ADDRESS_VO = "DATAKEY_ADDRESS_VO";
    private static final String DATAKEY_FLAG = "DATAKEY_FLAG";
    /**
     * Edit mode only when the intent carries exactly this value; the default 0 or any other value
     * means add mode.
     */
    private static final int FLAG_EDIT_ADDRESS = 18;
    /**
     * District text read right after prefilling; it is the baseline isChanged compares against. It
     * stays null in add mode, which isSameText treats as equal to an empty label.
     */
    private String currentDistrict;
    private int flag = 0;
    @BindView(R.id.itemAddressDistrict)
    View itemAddressDistrict;
    @BindView(R.id.tvDeliverAddressDistrict)
    TextView tvDeliverAddressDistrict;
    @BindView(R.id.editAddressDetail)
    ClearEditText editAddressDetail;
    @BindView(R.id.editReceiverName)
    ClearEditText editReceiverName;
    @BindView(R.id.editReceiverPhone)
    ClearEditText editReceiverPhone;

    List<Province> provinces;
    AddressEditPresenter presenter;
    AddressVO addressVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initToolbar();
        setToolbarTitleText("寄送地址");
        // The presenter must exist before loadData, which calls presenter.showAreaName.
        initPresenter();
        loadData();
    }

    private void initPresenter() {
        presenter = new AddressEditPresenter(this);
    }

    private void loadData() {
        // Null when launched through start(), or through startWithAddress with a null address.
        addressVO = (AddressVO) getIntent().getSerializableExtra(DATAKEY_ADDRESS_VO);
        flag = getIntent().getIntExtra(DATAKEY_FLAG, 0);
        if (flag == FLAG_EDIT_ADDRESS) {
            setToolbarTitleText("修改地址");
        } else {
            setToolbarTitleText("新增地址");
        }
        if (addressVO != null) {
            presenter.showAreaName(tvDeliverAddressDistrict, addressVO.deliverAreaCode, "");
            currentDistrict = tvDeliverAddressDistrict.getText().toString();
            editAddressDetail.setText(addressVO.address);
            editReceiverName.setText(addressVO.contactName);
            editReceiverPhone.setText(addressVO.contactMobile);
        } else {
            // An empty AddressVO lets the picker callbacks and onSubmitOrNext write fields without
            // null checks.
            addressVO = new AddressVO();
        }

        editReceiverName.requestFocus();
    }

    /**
     * The dialog is not cancelable, so the user has to pick one of the two buttons; only the
     * positive one finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // 信息有改动时，提示确认返回
        if (isChanged()) {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("确认返回？")
                    .setMessage("修改的信息还未保存，确认现在返回吗")
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AddressAddActivity.this.finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * Any one of the four fields differing counts as a change. Because onSubmitOrNext copies
     * address and name into addressVO as each check passes, text accepted by an earlier failed
     * submit no longer counts as changed.
     */
    private boolean isChanged() {
        return !isSameText(currentDistrict, tvDeliverAddressDistrict.getText().toString()) ||
                !isSameText(addressVO.address, editAddressDetail.getText().toString()) ||
                !isSameText(addressVO.contactName, editReceiverName.getText().toString()) ||
                !isSameText(addressVO.contactMobile, editReceiverPhone.getText().toString());
    }

    /**
     * Any two values StringUtils.isEmpty accepts count as equal, so a null baseline matches an
     * empty field; otherwise the comparison is an exact equals, e.g. ("a", "a ") is different.
     */
    private boolean isSameText(String text1, String text2) {
        if (StringUtils.isEmpty(text1)) {
            return StringUtils.isEmpty(text2);
        }

        return text1.equals(text2);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * The picker does not open here; it opens in showProvinces once the presenter has delivered a
     * non-empty province list.
     */
    @OnClick(R.id.itemAddressDistrict)
    void onItemDistrictClick() {
        // show dialog
        presenter.loadProvinces();

    }

    /**
     * Checks run in a fixed order: district (label text and a positive area code), detail, name,
     * phone presence, then phone length. The first failure shows a toast and stops. For example, a
     * 10-character phone fails the length check, while any 11 characters pass because only length
     * is tested.
     */
    @OnClick(R.id.submitOrnext)
    void onSubmitOrNext() {
        if (isTextEmpty(tvDeliverAddressDistrict) || addressVO.deliverAreaCode <= 0) {
            ToastHelper.showToast(this, "请选择收件人所在地区");
        } else if (isTextEmpty(editAddressDetail)) {
            ToastHelper.showToast(this, "请填写详细地址");
        } else {
            addressVO.address = editAddressDetail.getText().toString();
            if (isTextEmpty(editReceiverName)) {
                ToastHelper.showToast(this, "请填写收件人姓名");
            } else {
                addressVO.contactName = editReceiverName.getText().toString();
                if (isTextEmpty(editReceiverPhone)) {
                    ToastHelper.showToast(this, "请填写收件人手机号码");
                } else if (editReceiverPhone.getText().toString().length() < 11) {
                    ToastHelper.showToast(this, "请输入正确的手机号码");
                } else {
                    addressVO.contactMobile = editReceiverPhone.getText().toString();
                    // Only edit mode sends addressId, taken from the AddressVO passed in the
                    // intent.
                    if (flag == FLAG_EDIT_ADDRESS) {
                        presenter.updateAddress(addressVO.addressId, addressVO.deliverAreaCode, addressVO.address, addressVO.contactName, addressVO.contactMobile);
                    } else {
                        presenter.addAddress(addressVO.deliverAreaCode, addressVO.address, addressVO.contactName, addressVO.contactMobile);
                    }
                }
            }
        }

    }

    public boolean isTextEmpty(TextView view) {
        return StringUtils.isEmpty(view.getText().toString());
    }

    @Override
    public void onUpdateSuccess(Object obj) {
        ToastHelper.showToast(this, "地址更新成功");
        finish();
        // The activity finishes first, then the list screen is told to reload through its static
        // hook.
        AddressActivity.refreshAddressList();
    }

    /**
     * Each call builds a new dialog. Its two listener callbacks write the label and the code
     * separately, and onSubmitOrNext needs both before it accepts the district.
     */
    @Override
    public void showProvinces(List<Province> provinceList) {
        this.provinces = provinceList;
        AreaPickerDialog mDialog = new AreaPickerDialog(this, provinceList);
        mDialog.setCanceledOnTouchOutside(false);
        // Preselected province, city and district come from string resources.
        mDialog.setDefaultArea(getString(R.string.zhe_jiang), getString(R.string.hang_zhou), getString(R.string.xi_hu));
        mDialog.show();
        mDialog.setAreaPickerListener(new AreaPickerDialog.AreaPickerListener() {
            @Override
            public void onAreaSelected(String province, String city, String dist) {
                tvDeliverAddressDistrict.setText(province + city + dist);
            }

            @Override
            public void onAreaCodeSelected(long areaCode) {
                addressVO.deliverAreaCode = areaCode;
            }
        });
    }

    @Override
    public void onAddSuccess(Object obj) {
        ToastHelper.showToast(this, "地址添加成功");
        finish();
        AddressActivity.refreshAddressList();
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
    public void showError(int errorCode, String message) {
        ToastHelper.showToast(this, message);
    }


    /**
     * Add mode with an empty form.
     */
    public static void start(Context context) {
        startWithAddress(context, null);
    }

    /**
     * Prefills the form from addressVO, but sets no flag, so submitting creates a new address
     * rather than updating this one.
     */
    public static void startWithAddress(Context context, AddressVO addressVO) {
        Intent intent = new Intent(context, AddressAddActivity.class);
        intent.putExtra(DATAKEY_ADDRESS_VO, addressVO);
        context.startActivity(intent);
    }

    /**
     * Edit mode: the flag makes submit call updateAddress with the passed address's id.
     */
    public static void startForEdit(Context context, AddressVO addressVO) {
        Intent intent = new Intent(context, AddressAddActivity.class);
        intent.putExtra(DATAKEY_ADDRESS_VO, addressVO);
        intent.putExtra(DATAKEY_FLAG, FLAG_EDIT_ADDRESS);
        context.startActivity(intent);
    }

}
