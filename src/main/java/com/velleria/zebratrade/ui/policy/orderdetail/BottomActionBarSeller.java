/*
 * Fills the order-detail bottom bar with the seller's actions. The base constructor reads the
 * order's status and calls one of the five hooks overridden here. Each hook picks buttons by the
 * order's offerMode and subStatus and adds them to bottomActionBar in the order they will appear.
 * Each build method inflates its button through getInitButton, which also makes the bar visible.
 * Its click logs a Umeng event and then either opens another screen with procId or, after a
 * confirmation, asks mPresenter to change the order. View callbacks come back through closePage
 * and showToastMsg.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.thirdpart.openim.OpenIMHelper;
import com.velleria.zebratrade.ui.policy.dataupload.AuditDataActivity;
import com.velleria.zebratrade.ui.policy.dataupload.SeeDataActivity;
import com.velleria.zebratrade.ui.policy.dataupload.UploadInsureOrderActivity;
import com.velleria.zebratrade.ui.trade.quote.IMQuoteActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.ReasonDialogFragment;

import java.util.ArrayList;

/**
 * Declares no fields of its own. The hooks run inside the super constructor, before this class's
 * constructor body, so they rely only on fields the base class has already set.
 */
public class BottomActionBarSeller extends DetaiBottomBar {
    public BottomActionBarSeller(BaseActivity activity, OrderStatus orderStatus, long procId) {
        super(activity, orderStatus, procId);
    }

    /**
     * Adds no buttons, so for this status the bar stays hidden, as init() left it.
     */
    @Override
    protected void waitConfirmInsure() {
    }

    @Override
    protected void outputedOrder() {
        // Only offer mode 2 with sub-status 0 gets buttons; every other combination leaves the bar
        // empty and hidden.
        if (mOrderStatus.offerMode == 2) {
            switch (mOrderStatus.subStatus) {
                case 0:
                    bottomActionBar.addView(buildSeeData());
                    bottomActionBar.addView(buildConnactBuyer());
                    break;
            }
        }
    }

    @Override
    protected void waitOutputOrder() {
        // Both offer modes handle sub-statuses 36 to 40 with similar button sets, but in a
        // different order. Any sub-status not listed adds nothing.
        if (mOrderStatus.offerMode == 1) {
            switch (mOrderStatus.subStatus) {
                case 36:
                case 38:
                    // 操作为联系买方、出单失败
                    bottomActionBar.addView(buildConnactBuyer());
                    bottomActionBar.addView(buildOutputOrderFail());
                    break;
                case 37:
                    // 操作为联系买方、审核资料、出单失败、上传保单
                    bottomActionBar.addView(buildConnactBuyer());
                    bottomActionBar.addView(buildCheckData());
                    bottomActionBar.addView(buildOutputOrderFail());
                    // The upload button is shown but disabled for sub-status 37, and enabled for
                    // 39.
                    bottomActionBar.addView(buildUploadOrder(false));
                    break;
                case 39:
                    // 操作为联系买方、查看资料、出单失败、上传保单
                    bottomActionBar.addView(buildConnactBuyer());
                    bottomActionBar.addView(buildSeeData());
                    bottomActionBar.addView(buildOutputOrderFail());
                    bottomActionBar.addView(buildUploadOrder(true));
                    break;
                case 40:
                    // 操作为联系买方
                    bottomActionBar.addView(buildConnactBuyer());
                    break;
            }
        } else if (mOrderStatus.offerMode == 2) {
            switch (mOrderStatus.subStatus) {
                case 36:
                case 38:
                    // 操作为联系买方、出单失败
                    bottomActionBar.addView(buildConnactBuyer());
                    bottomActionBar.addView(buildOutputOrderFail());
                    break;
                case 37:
                    // 操作为审核资料、联系买方、出单失败、上传保单
                    bottomActionBar.addView(buildCheckData());
                    bottomActionBar.addView(buildConnactBuyer());
                    bottomActionBar.addView(buildOutputOrderFail());
                    bottomActionBar.addView(buildUploadOrder(false));
                    break;
                case 39:
                    // 操作为查看资料、联系买方、出单失败、上传保单
                    bottomActionBar.addView(buildSeeData());
                    bottomActionBar.addView(buildConnactBuyer());
                    bottomActionBar.addView(buildOutputOrderFail());
                    // buildOutputOrder gives an always-enabled upload button with the same label
                    // and click target as buildUploadOrder(true).
                    bottomActionBar.addView(buildOutputOrder());
                    break;
                case 40:
                    // 操作为联系买方
                    bottomActionBar.addView(buildConnactBuyer());
                    break;
            }
        }
    }

    @Override
    protected void waitPay() {
        // While waiting for payment, only offer mode 2 with sub-status 0 gets a button, and that
        // button is contact-buyer.
        if (mOrderStatus.offerMode == 2) {
            switch (mOrderStatus.subStatus) {
                case 0:
                    // 操作为联系买方
                    bottomActionBar.addView(buildConnactBuyer());
                    break;
            }
        }
    }

    @Override
    protected void waitCommunicate() {
        // Sub-status 34 gets the reject, contact and send-quote buttons; sub-statuses 33 and 35
        // get only contact.
        if (mOrderStatus.offerMode == 2) {
            switch (mOrderStatus.subStatus) {
                case 34:
                    bottomActionBar.addView(buildConfirmFail());
                    bottomActionBar.addView(buildConnactBuyer());
                    bottomActionBar.addView(buildSendOffer());
                    break;
                case 35:
                case 33:
                    bottomActionBar.addView(buildConnactBuyer());
                    break;
            }
        }
    }

    /**
     * The presenter's closeOrder runs only after the user confirms the irreversible-action dialog,
     * and the dialog is dismissed after that call is issued.
     */
    private View buildCloseOrder() {
        LinearLayout btnLayout = getInitButton(R.string.iconfont_output_order_fail, R.string.close_order, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showCancelOrConfirmDialog(mActivity, "温馨提示", "该操作不可恢复，"
                        + " 确认关闭保单？", new DialogHelper.ConfirmClickListener() {
                    @Override
                    public void confirmClick(Dialog dialog) {
                        mPresenter.closeOrder(procId);
                        dialog.dismiss();
                    }
                });
            }
        });
        return btnLayout;
    }

    @Override
    public void closePage() {
        // Runs the base no-op first, then finishes the host activity, which closes the
        // order-detail page.
        super.closePage();
        mActivity.finish();
    }

    /**
     * The reject button only logs and opens the reason picker; the presenter is called later, from
     * the picker's callback.
     */
    private View buildConfirmFail(){
        LinearLayout btnLayout = getInitButton(R.string.iconfont_insure_confirm_fail, R.string.verify_insure_fail, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity, "insureDetail_click_ensureFailed");
                showConfirmFailDialog();
            }
        });
        return btnLayout;
    }

    private void showConfirmFailDialog(){
        // These preset reasons are offered in the picker. The list and a maxLength of 30 go to
        // ReasonDialogFragment, and whatever reason it returns is sent to responseOfferFailed with
        // procId.
        ArrayList<String> initReason = new ArrayList<>();
        initReason.add("您的车辆已投保，请核对保险起期");
        initReason.add("您的车辆信息有误，请核对");
        initReason.add("您投保单险种有调整，请及时确认");
        initReason.add("您的车辆不符合投保政策，请与投保人联系");
        int maxLength = 30;
        ReasonDialogFragment fragment = ReasonDialogFragment.newInstance(mActivity, initReason, maxLength);
        fragment.bindListener(new ReasonDialogFragment.OnChooseOkListener() {
            @Override
            public void chooseOK(String failReason) {
                mPresenter.responseOfferFailed(procId, failReason);
            }
        });
        // The tag names this fragment in the activity's support FragmentManager.
        fragment.show(mActivity.getSupportFragmentManager(), "choose_reason");
    }

    private View buildSendOffer() {
        // Special buttons take their click on the inner Button with id btn_detail_special, not on
        // the inflated layout as normal buttons do.
        LinearLayout btnLayout = getInitButton(BUTTON_TYPE_SPECIAL);
        Button button = (Button) btnLayout.findViewById(R.id.btn_detail_special);
        button.setText(R.string.send_quote);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity, "insureDetail_click_goQuote");
                IMQuoteActivity.navTo(mActivity, procId);
            }
        });
        return btnLayout;
    }

    private View buildConnactBuyer() {
        LinearLayout btnLayout = getInitButton(R.string.iconfont_connact_seller_buyer,
                R.string.contact_buyer, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity, "insureDetail_click_contactBuyer");
                // A negative contact id counts as missing: a toast is shown and no chat opens.
                // Zero and above are passed to OpenIMHelper as a decimal string, so 1024 becomes
                // "1024".
                if (mOrderStatus.contact < 0) {
                    ToastUtils.show(mActivity, "系统异常，无法获取联系人id");
                    return;
                }
                OpenIMHelper.openIMActivity(mActivity, String.valueOf(mOrderStatus.contact));
            }
        });
        return btnLayout;
    }

    private View buildOutputOrderFail() {
        LinearLayout btnLayout = getInitButton(R.string.iconfont_output_order_fail,
                R.string.insure_order_fail, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging and the issueOrderFail call happen only on confirm; cancelling neither
                // logs nor calls the presenter.
                DialogHelper.showCancelOrConfirmDialog(mActivity, "温馨提示", "该操作不可恢复，"
                        + " 确认出单失败？", new DialogHelper.ConfirmClickListener() {
                    @Override
                    public void confirmClick(Dialog dialog) {
                        UmengAnalytics.onEvent(mActivity, "insureDetail_click_outOrderFailed");
                        mPresenter.issueOrderFail(procId);
                        dialog.dismiss();
                    }
                });
            }
        });
        return btnLayout;
    }

    private View buildOutputOrder() {
        LinearLayout btnLayout = getInitButton(BUTTON_TYPE_SPECIAL);
        Button button = (Button) btnLayout.findViewById(R.id.btn_detail_special);
        button.setText(R.string.upload_order);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity, "insureDetail_click_uploadOrder");
                // Passes the whole OrderStatus, not just procId, to the upload screen.
                UploadInsureOrderActivity.navTo(mActivity, procId, mOrderStatus);
            }
        });
        return btnLayout;
    }

    private View buildSeeData() {
        LinearLayout btnLayout = getInitButton(R.string.iconfont_see_data, R.string.see_data, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity, "insureDetail_click_seedata");
                // The data buttons only log and navigate with procId; nothing returned from those
                // screens is handled here.
                SeeDataActivity.navTo(mActivity, procId);
            }
        });
        return btnLayout;
    }

    private View buildCheckData() {
        LinearLayout btnLayout = getInitButton(R.string.iconfont_check_data, R.string.audit_data, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity, "insureDetail_click_checkUpload");
                AuditDataActivity.navTo(mActivity, procId);
            }
        });
        return btnLayout;
    }

    private View buildUploadOrder(boolean clickable) {
        LinearLayout btnLayout = getInitButton(BUTTON_TYPE_SPECIAL);
        Button button = (Button) btnLayout.findViewById(R.id.btn_detail_special);
        // A disabled Button does not deliver clicks, so with clickable false the listener below
        // never fires, although the button is still shown.
        button.setEnabled(clickable);
        button.setText(R.string.upload_order);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity, "insureDetail_click_uploadOrder");
                UploadInsureOrderActivity.navTo(mActivity, procId, mOrderStatus);
            }
        });
        return btnLayout;
    }

    @Override
    public void showToastMsg(String msg) {
        // Shows any message passed through the view interface as a toast on the host activity.
        ToastUtils.show(mActivity, msg);
    }
}
