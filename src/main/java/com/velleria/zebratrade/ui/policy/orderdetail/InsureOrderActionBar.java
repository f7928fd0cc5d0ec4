/*
 * Fills the order detail action bar for insurance orders. Each status branch picks buttons from
 * status.offerMode and status.subStatus, with nearly every combination in offerMode 2, and adds
 * them in call order. Each button records an analytics event when used. It then opens another
 * screen with procId, opens a chat with status.contact, or calls the shared presenter. The fail
 * and reject actions go first through a reason dialog or a confirm dialog. Combinations with no
 * case add nothing, so the bar stays hidden, and finish is overridden to close the hosting
 * activity.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.policy.dataupload.AuditDataActivity;
import com.velleria.zebratrade.ui.policy.dataupload.SeeDataActivity;
import com.velleria.zebratrade.ui.policy.dataupload.UploadInsureOrderActivity;
import com.velleria.zebratrade.ui.trade.quote.IMQuoteActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.widget.dialogs.ReasonDialogFragment;

import java.util.ArrayList;

public class InsureOrderActionBar extends BaseOrderActionBar {
    /**
     * taskId is passed on as procId, the id that every button action sends.
     */
    public InsureOrderActionBar(BaseActivity activity, OrderStatus status, long taskId) {
        super(activity, status, taskId);
    }

    /**
     * Cancelled orders get no buttons, so the bar stays hidden.
     */
    @Override
    protected void addCancelledButtons() {

    }

    @Override
    protected void addCompletedButtons() {
        // offerMode 1 shows only see data, at subStatus 0; offerMode 2 shows see data and then
        // contact buyer; any other mode or subStatus adds nothing.
        if (status.offerMode==1){
            switch (status.subStatus) {
                case 0:  //查看数据
                    buttonContainer.addView(createSeeDataButton());
                    break;
                default:
                    break;
            }
        } else  if (status.offerMode==2) {
           switch (status.subStatus) {
               case 0:
                   buttonContainer.addView(createSeeDataButton());
                   buttonContainer.addView(createContactBuyerButton());
                   break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void addInProgressButtons() {
        // offerMode 1 adds nothing here, nor in the pending and new-order branches.
        if (status.offerMode==1){

        } else  if (status.offerMode==2) {
            // Each subStatus from 36 to 40 has its own set. For example, 37 shows audit data,
            // insure fail, a disabled upload button and contact buyer. 39 shows an enabled upload
            // button first, then insure fail, see data and contact buyer.
            switch (status.subStatus) {
                case 40:
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                case 39:
                    buttonContainer.addView(createUploadOrderButton());
                    buttonContainer.addView(createInsureFailButton());
                    buttonContainer.addView(createSeeDataButton());
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                case 38:
                    buttonContainer.addView(createInsureFailButton());
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                case 37:
                    buttonContainer.addView(createAuditDataButton());
                    buttonContainer.addView(createInsureFailButton());
                    buttonContainer.addView(createToggleUploadButton(false));
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                case 36:
                    buttonContainer.addView(createInsureFailButton());
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void addPendingButtons() {
        if (status.offerMode==1){

        } else  if (status.offerMode==2) {
            // In the pending state, only subStatus 0 of offerMode 2 gets a button.
            switch (status.subStatus) {
                case 0:
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void addNewOrderButtons() {
        if (status.offerMode==1){
        } else if (status.offerMode==2){
            // 31 shows offer fail, contact buyer and send quote; 34 shows contact buyer with the
            // verify fail and verify insure buttons; 32, 33 and 35 show only contact buyer.
            switch (status.subStatus) {
                case 35:
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                case 34:
                    buttonContainer.addView(createContactBuyerButton());
                    buttonContainer.addView(createVerifyInsureFailButton());
                    buttonContainer.addView(createVerifyInsureButton());
                    break;
                case 33:
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                case 32:
                    buttonContainer.addView(createContactBuyerButton());
                    break;
                case 31:
                    buttonContainer.addView(createOfferFailButton());//报价失败
                    buttonContainer.addView(createContactBuyerButton());
                    buttonContainer.addView(createSendQuoteButton());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish(){
        super.finish();
        activity.finish();
    }

    /**
     * Uses the same analytics event name as the offer fail button, but a picked reason goes to
     * presenter.failProcess instead of rejectProcess.
     */
    private View createVerifyInsureFailButton(){
        LinearLayout btnLayout=createIconButton(R.string.iconfont_insure_confirm_fail, R.string.verify_insure_fail, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_ensureFailed");
                showInsureFailReasons();
            }
        });
        return btnLayout;
    }
    /**
     * A picked reason goes to presenter.rejectProcess, which sets this button apart from the
     * verify fail button.
     */
    private View createOfferFailButton() {
        LinearLayout btnLayout = createIconButton(R.string.iconfont_insure_confirm_fail, R.string.offer_fail, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_ensureFailed");
                showOfferFailReasons();
            }
        });
        return btnLayout;
    }

    /**
     * The four fixed reasons and a limit of 30 go to the dialog. The presenter is called only when
     * the listener fires, with procId and whichever reason string the dialog returns.
     */
    private void showOfferFailReasons() {
        ArrayList<String> reasonList = new ArrayList<String>();
        reasonList.add("您的车辆已投保，请核对保险起期");
        reasonList.add("您的车辆信息有误，请核对");
        reasonList.add("您投保单险种有调整，请及时确认");
        reasonList.add("您的车辆不符合投保政策，请与投保人联系");

        int limitLength = 30;
        ReasonDialogFragment fragment = ReasonDialogFragment.newInstance(activity, reasonList, limitLength);
        fragment.setListener(new ReasonDialogFragment.ReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                presenter.rejectProcess(procId, reason);
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "choose_reason");
    }

    /**
     * Same dialog flow as the offer fail reasons, but with two fixed reasons and failProcess as
     * the result.
     */
    private void showInsureFailReasons() {
        ArrayList<String> reasonList = new ArrayList<String>();
        reasonList.add("高危车型保险公司拒保");
        reasonList.add("老龄车不承保");

        int limitLength = 30;
        ReasonDialogFragment fragment = ReasonDialogFragment.newInstance(activity, reasonList, limitLength);
        fragment.setListener(new ReasonDialogFragment.ReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                presenter.failProcess(procId, reason);
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "choose_reason");
    }


    /**
     * create various button
     */

    private View createSendQuoteButton() {
        // The quote, verify and upload buttons use the special layout and set text and listener on
        // its Button directly rather than through createTextButton. Both quote buttons share the
        // goQuote event name.
        LinearLayout btnLayout = createButtonLayout(1);
        Button button = ((Button) btnLayout.findViewById(R.id.btn_detail_special));
        button.setText(R.string.send_quote);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_goQuote");
                IMQuoteActivity.start(activity, procId);
            }
        });
        return btnLayout;
    }
    private View createVerifyInsureButton(){
        LinearLayout btnLayout = createButtonLayout(1);
        Button button = ((Button) btnLayout.findViewById(R.id.btn_detail_special));
        button.setText(R.string.verify_insure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_goQuote");
                // Opens the same quote screen as send quote, but through startFromVerify with
                // true.
                IMQuoteActivity.startFromVerify(activity, procId,true);
            }
        });
        return btnLayout;
    }



    private View createContactBuyerButton() {
        LinearLayout btnLayout = createIconButton(R.string.iconfont_connact_seller_buyer, R.string.contact_buyer, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_contactBuyer");
                // A negative contact is rejected with a toast and no chat opens; otherwise the id
                // is passed to the chat as a decimal string.
                if (status.contact < 0) {
                    ToastHelper.showToast(activity, "系统异常，无法获取联系人id");
                    return;
                }
                ImManager.openChat(activity, String.valueOf(status.contact));
            }
        });
        return btnLayout;
    }



    private View createInsureFailButton() {
        LinearLayout btnLayout = createIconButton(R.string.iconfont_output_order_fail, R.string.insure_order_fail, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only opens the confirm dialog; the analytics event and
                // presenter.issueOrderFail run only on confirm.
                DialogHelper.showConfirmDialog(activity, "温馨提示", "该操作不可恢复， 确认出单失败？", new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        UmengAnalytics.onEvent(activity, "insureDetail_click_outOrderFailed");
                        // The dialog is dismissed after the request is started.
                        presenter.issueOrderFail(procId);
                        dialog.dismiss();
                    }
                });
            }
        });
        return btnLayout;
    }

    /**
     * Same action as createToggleUploadButton but always enabled; both pass the whole status
     * object to the upload screen.
     */
    private View createUploadOrderButton() {
        LinearLayout btnLayout = createButtonLayout(1);
        Button button = ((Button) btnLayout.findViewById(R.id.btn_detail_special));
        button.setText(R.string.upload_order);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_uploadOrder");
                UploadInsureOrderActivity.startWithStatus(activity, procId, status);
            }
        });
        return btnLayout;
    }

    private View createSeeDataButton() {
        LinearLayout btnLayout = createIconButton(R.string.iconfont_see_data, R.string.see_data, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_infoDetail");
                SeeDataActivity.start(activity, procId);
            }
        });
        return btnLayout;
    }

    private View createAuditDataButton() {
        LinearLayout btnLayout = createIconButton(R.string.iconfont_check_data, R.string.audit_data, true);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_checkUpload");
                AuditDataActivity.start(activity, procId);
            }
        });
        return btnLayout;
    }

    /**
     * enabled is set on the Button itself. In subStatus 37 it is false, so the button shows but
     * takes no taps.
     */
    private View createToggleUploadButton(boolean enabled) {
        LinearLayout btnLayout = createButtonLayout(1);
        Button button = ((Button) btnLayout.findViewById(R.id.btn_detail_special));
        button.setEnabled(enabled);
        button.setText(R.string.upload_order);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_uploadOrder");
                UploadInsureOrderActivity.startWithStatus(activity, procId, status);
            }
        });
        return btnLayout;
    }

    @Override
    public void showMessage(String s) {
        ToastHelper.showToast(activity, s);
    }
}
