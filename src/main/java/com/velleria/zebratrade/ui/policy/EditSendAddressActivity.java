/*
 * Screen for editing a mailing address: area, detail line, recipient name and phone. onCreate
 * binds the views, then fills them and an area code from the launching Intent. Tapping the area
 * row lazily loads the province list through OrderVerifyPresenter, and showProvinces opens the
 * picker once the list arrives. A chosen province, city and district are mapped back to a district
 * code. clickConfirm validates each field in turn and returns the values in a result Intent with
 * RESULT_OK.
 */
package com.velleria.zebratrade.ui.policy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.util.PhoneUtils;
import com.velleria.common.util.RegexValidator;
import com.velleria.common.util.ToastHelper;
import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.ExtInfo;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.ui.policy.orderverify.presenter.OrderVerifyPresenter;
import com.velleria.zebratrade.ui.policy.orderverify.presenter.OrderVerifyView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.wheel.widget.views.AreaPickerDialog;

import java.util.List;

public class EditSendAddressActivity extends BaseActivity implements OrderVerifyView {

    @BindView(R.id.tv_selected_area)
    TextView tvSelectedArea;
    @BindView(R.id.et_detail_address)
    EditText detailAddress;
    @BindView(R.id.et_recipients_name)
    EditText recipName;
    @BindView(R.id.et_recipients_phone)
    EditText recipPhone;
    @BindView(R.id.bt_confirm)
    Button confirm;
    private OrderVerifyPresenter presenter;
    private List<Province> provinces;
    /**
     * Set when the user asks for the picker before provinces are loaded, so showProvinces knows to
     * open it on arrival.
     */
    private boolean areaPickerPending = false;

    /**
     * District code of the current area; stays 0 when the Intent has no code or the picked names
     * are not found.
     */
    private int addressCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_send_address);
        // Binding must come before initFromIntent, which writes into the bound fields.
        ButterKnife.bind(EditSendAddressActivity.this);
        initToolbar();
        setToolbarTitleWithColor(R.string.send_address, R.color.custom_title_text);
        initFromIntent();
    }

    private void initFromIntent(){
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the field empty and later fails the non-empty
        // checks in clickConfirm.
        tvSelectedArea.setText(intent.getStringExtra("addressPrefix"));
        detailAddress.setText(intent.getStringExtra("address"));
        recipName.setText(intent.getStringExtra("contactName"));
        recipPhone.setText(intent.getStringExtra("contactMobile"));
        addressCode = intent.getIntExtra("addressCode", 0);
        presenter = new OrderVerifyPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Presenter is released before super.onDestroy so its work stops while the activity still
        // exists.
        presenter.release();
        super.onDestroy();
    }

    @OnClick(R.id.rl_selected_area)
    public void clickArrowRight() {
        // The first tap starts the load and defers the picker; later taps reuse the cached list.
        if(provinces== null){
            areaPickerPending = true;
            presenter.loadProvinces();
        }else{
            showAreaPicker(provinces);
        }
    }

    private void showAreaPicker(List<Province> pros){
        AreaPickerDialog areaDialog = new AreaPickerDialog(EditSendAddressActivity.this, pros);
        areaDialog.setCanceledOnTouchOutside(false);
        // Preselects a fixed default area taken from string resources, whatever area is currently
        // shown.
        areaDialog.setDefaultArea(getString(R.string.zhe_jiang),getString(R.string.hang_zhou),getString(R.string.xi_hu));
        areaDialog.show();
        areaDialog.setListener(new AreaPickerDialog.AreaPickerListener() {
            @Override
            public void onAreaCode(long areaCode) {

            }
            @Override
            public void onAreaSelected(String province, String city, String dist) {
                // Example: picking names matching a province, one of its cities and one of that
                // city's districts yields that district's code, cast from long to int.
                addressCode = (int) findAreaCode(province, city, dist);
                // The shown area is the three names joined with no separator, and clickConfirm
                // later sends that text as addressPrefix.
                tvSelectedArea.setText(province + city + dist);
            }
        });
    }

    /**
     * Walks province, then city, then district, comparing names exactly, and returns the first
     * district match; a mismatch at any level returns 0.
     */
    private long findAreaCode(String province, String city, String dist){
        if(provinces==null) return 0;
        for(Province prov : provinces){
            if(province.equals(prov.name)){
                for(Province.City cityItem : prov.cityList){
                    if(city.equals(cityItem.name)){
                        for(Province.District districtItem : cityItem.districts){
                            if(dist.equals(districtItem.name)){
                                return districtItem.code;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    @OnClick(R.id.bt_confirm)
    public void clickConfirm(){

        // Checks run in the order area, detail, name, phone, and only the first failure is toasted
        // before returning.
        String selectedArea = tvSelectedArea.getText().toString().trim();
        if (TextUtils.isEmpty(selectedArea)) {
            ToastUtils.showToast(this, "邮寄地址区域错误", 1);
            return;
        }
        String detailAdd = detailAddress.getText().toString().trim();
        // Detail address must be non-empty and at most 40 by PhoneUtils.getDisplayLength, which
        // may count characters differently from String.length.
        if (TextUtils.isEmpty(detailAdd) || PhoneUtils.getDisplayLength(detailAdd) > 40) {
            ToastUtils.showToast(this, "邮寄详细地址错误", 1);
            return;
        }
        String shouJianName = recipName.getText().toString().trim();
        if (!RegexValidator.isName(shouJianName)) {
            ToastUtils.showToast(this, "收件人错误", 1);
            return;
        }
        String shouJianPhone = recipPhone.getText().toString().trim();
        if (!PhoneUtils.isValidPhone(shouJianPhone)) {
            ToastUtils.showToast(this, "收件人手机号码错误", 1);
            return;
        }

        Intent intent = new Intent();
        // The full address is area text plus detail with no separator, for example area "ABC" and
        // detail "Road 1" give "ABCRoad 1".
        intent.putExtra("Address", selectedArea + detailAdd);
        intent.putExtra("addressPrefix", selectedArea);
        // The code is returned as a String under keys that differ from the ones read in
        // initFromIntent, so the caller must read these names.
        intent.putExtra("address_code", String.valueOf(addressCode));
        intent.putExtra("Mobile_num", shouJianPhone);
        intent.putExtra("Name", shouJianName);
        setResult(RESULT_OK, intent);

        finish();

    }
    @Override
    public void showOrderId(Long procId) {

    }

    @Override
    public void showInsureInfo(ExtInfo insInfo) {

    }

    @Override
    public void showProvinces(List<Province> provis) {
        // The list is cached for later taps even when no picker is pending.
        provinces = provis;
        if(areaPickerPending){
            areaPickerPending = false;
            showAreaPicker(provis);
        }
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
        // Hides the progress dialog as well as toasting, so a failed province load does not leave
        // the spinner up.
        DialogHelper.hideProgress(this);
        ToastHelper.showToast(this, msg);
    }
}
