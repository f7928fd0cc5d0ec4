/*
 * Lets the user enter or change the courier company and waybill number for one order and submits
 * them through ExpressPresenter. start packs a hasDeliveryOrder flag and the order id into the
 * Intent, and onCreate reads them back. A flag of 0 titles the screen for new input; 1 also asks
 * the presenter to load the existing waybill, which comes back in showDeliveryOrder. The company
 * is picked from ExpressPickerPopup, and picking the entry equal to R.string.other reveals a
 * free-text company field. submitConfirm validates the fields and calls saveDeliveryOrder, whose
 * result arrives in showDeliveryResult.
 */
package com.velleria.zebratrade.ui.trade.ordermanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.DeliveryOrderVO;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.ui.trade.ordermanager.presenter.ExpressPresenter;
import com.velleria.zebratrade.ui.trade.ordermanager.presenter.ExpressView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.wheel.widget.views.ExpressPickerPopup;
import com.velleria.zebratrade.util.EditTextHelper;

/**
 * 填写快递单号
 */

public class ChangeExpressWaybillActivity extends BaseActivity implements
    ExpressView {

  @BindView(R.id.tv_express)
  TextView tvExpress;
  @BindView(R.id.rl_selected_express)
  RelativeLayout rlSelectedExpress;
  @BindView(R.id.et_input_express)
  EditText etInputExpress;
  @BindView(R.id.rl_input_express_company)
  RelativeLayout rlInputExpressCompany;
  @BindView(R.id.et_input_express_order_num)
  EditText etInputExpressOrderNum;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;

  private ExpressPresenter presenter;
  /**
   * Read from the Intent in onCreate, -1 when the extra is missing, and passed unchanged to both
   * the load and the save calls.
   */
  private long orderId;

  /**
   * Kept as the anchor view that the picker popup is shown against.
   */
  private View rootView;

  private ExpressPickerPopup expressPicker;

  public static void start(Context context, int hasDeliveryOrder, long orderId) {
    Intent starter = new Intent(context, ChangeExpressWaybillActivity.class);
    starter.putExtra("hasDeliveryOrder", hasDeliveryOrder);
    starter.putExtra("orderId", orderId);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_add_or_update_express_waybill, null);
    setContentView(rootView);
    ButterKnife.bind(this);
    // -1 when the extra is absent, which falls through to the default branch below.
    int hasDeliveryOrder = getIntent().getIntExtra("hasDeliveryOrder", -1);
    orderId = getIntent().getLongExtra("orderId", -1);
    initToolbar();
    // The presenter must exist before the switch because case 1 uses it at once through
    // loadDeliveryOrder.
    presenter = new ExpressPresenter(this);
    switch (hasDeliveryOrder) {
      case 0:
        setWhiteToolbarTitle(R.string.input_express_info, R.color.white);
        break;
      case 1:
        setWhiteToolbarTitle(R.string.update_express_info, R.color.white);
        loadDeliveryOrder();
        break;
      // Any value other than 0 or 1 returns here, so expressPicker stays null and no listeners are
      // attached.
      default:
        return;
    }
    expressPicker = new ExpressPickerPopup(this);
    initListeners();
  }

  private void initListeners() {
    rlSelectedExpress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opening the picker clears any free-text company name typed earlier.
        etInputExpress.setText("");
        expressPicker.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
      }
    });
    EditTextHelper.setUpperCase(etInputExpressOrderNum);
    expressPicker.setOnExpressSelectedListener(new ExpressPickerPopup.OnExpressSelectedListener() {
      @Override
      public void onExpressSelected(String expressName) {
        tvExpress.setText(expressName);
        // The chosen name is compared with the localized other string. A match shows the free-text
        // company row and focuses it; any other name clears and hides that row and moves focus to
        // the waybill number field.
        if (getString(R.string.other).equals(expressName)) {
          rlInputExpressCompany.setVisibility(View.VISIBLE);
          etInputExpress.setFocusable(true);
          etInputExpress.setFocusableInTouchMode(true);
          etInputExpress.requestFocus();
        } else {
          etInputExpress.setText("");
          rlInputExpressCompany.setVisibility(View.GONE);
          etInputExpressOrderNum.setFocusable(true);
          etInputExpressOrderNum.setFocusableInTouchMode(true);
          etInputExpressOrderNum.requestFocus();
        }
      }
    });
  }

  @OnClick(R.id.btn_confirm)
  public void submitConfirm() {
    // The company shown in tvExpress is used unless it is the other entry, in which case the typed
    // company name replaces it; for example, picking other and typing a name sends that typed
    // name. Each failed check shows a toast and returns early, so saveDeliveryOrder runs only with
    // a non-empty company and a non-empty trimmed waybill number.
    String expressCompanyName = tvExpress.getText().toString().trim();
    if (TextUtils.isEmpty(expressCompanyName)) {
      ToastHelper.showToast(this, "快递公司名称不能为空");
      return;
    } else if (getString(R.string.other).equals(expressCompanyName)) {
      expressCompanyName = etInputExpress.getText().toString().trim();
      if (TextUtils.isEmpty(expressCompanyName)) {
        ToastHelper.showToast(this, "请输入快递公司名称");
        return;
      }
    }

    String orderNumber = etInputExpressOrderNum.getText().toString().trim();
    if (TextUtils.isEmpty(orderNumber)) {
      ToastHelper.showToast(this, "请输入快递单号");
      return;
    }
    presenter.saveDeliveryOrder(orderId, expressCompanyName, orderNumber);
  }

  private void loadDeliveryOrder() {
    presenter.loadDeliveryOrder(orderId);
  }

  @Override
  public void showDeliveryOrder(DeliveryOrderVO order) {
    // The loaded company is handed to the picker as well as shown in the label, and the saved
    // waybill number fills the input.
    expressPicker.setSelectedExpress(order.companyName);
    tvExpress.setText(order.companyName);
    etInputExpressOrderNum.setText(order.deliveryOrderNo);
  }

  @Override
  public void showDeliveryResult(Result<DeliveryOrderVO> result) {
    // Code 1 counts as success: the insure-order lists are told to reload through the event bus
    // and the screen closes. Any other code shows the server message and keeps the screen open for
    // another try.
    if (result.code == 1) {
      //刷新我方投保订单
      MyselfInsureOrderFragment.postRefreshEvent();
      finish();
    } else {
      ToastHelper.showToast(this, result.msg);
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter is detached and dropped before the superclass teardown so it no longer holds
    // this view.
    presenter.detachView();
    presenter = null;
    super.onDestroy();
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
  public void showError(int errorCode, String errorMsg) {
    ToastHelper.showToast(this, errorMsg);
  }

}
