/*
 * Builds the action buttons of an insurance order detail screen and runs the pay, pay-reminder and
 * close-order flows those buttons start. Each add…Buttons override chooses buttons from
 * status.offerMode and status.subStatus and appends them to buttonContainer, and most click
 * handlers log an analytics event before opening a screen, a chat, a dialog or a phone call. The
 * pay button goes through handlePayRequest to requestPayModeInfo, and handlePayModeResult then
 * offers to close the order, asks for pay confirmation, or shows a toast; confirmation leads to
 * Alipay through startPayment or to an H5 page. The small Show/Hide action classes tie each
 * request's subscribe and terminate events to the one progress dialog shown by showLoading and
 * hideLoading.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.share.ShareBean;
import com.velleria.zebratrade.share.ShareDialog;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.Result;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.model.PayModel;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.base.view.PayView;
import com.velleria.zebratrade.ui.policy.dataupload.UploadDataActivity;
import com.velleria.zebratrade.ui.policy.modifyinfo.ModifyInfoActivity;
import com.velleria.zebratrade.ui.policy.orderverify.VerifyInsureInfoActivity;
import com.velleria.zebratrade.ui.trade.insurecombo.InsureComboActivity;
import com.velleria.zebratrade.ui.trade.ordermanager.MyselfInsureOrderFragment;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.util.ActivityNavigator;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsureOrderDetailPresenter extends BaseOrderActionBar implements PayView {

    /**
     * Request codes that handlePayRequest branches on: requestPayMode (546) skips any dialog and
     * loads pay modes at once, while requestSharePay (545) first shows a confirmation dialog and
     * then the share sheet.
     */
    private static int requestSharePay = 545;
    private static int requestPayMode = 546;

    /**
     * Created on first use by requestPayModeInfo or closeOrderAndRefresh and reused after that;
     * startPayment does not touch it and builds its own local PayModel instead.
     */
    PayModel payModel;

    public InsureOrderDetailPresenter(BaseActivity activity, OrderStatus status, long procId) {
        super(activity, status, procId);
    }

    /**
     * Cancelled orders get a single enabled confirm button when offerMode is 1 or 2; any other
     * offerMode leaves the container unchanged.
     */
    @Override protected void addCancelledButtons() {
        if (status.offerMode == 1) {   // 渠道
            buttonContainer.addView(createConfirmButton(true));
        } else if (status.offerMode == 2) { // 引流
            buttonContainer.addView(createConfirmButton(true));
        }
    }

    /**
     * Only offerMode 2 with subStatus 0 adds a button here, a contact-seller one; offerMode 1 and
     * every other subStatus add nothing.
     */
    @Override protected void addCompletedButtons() {
        if (status.offerMode == 1) {   // 渠道
        } else if (status.offerMode == 2) { // 引流

            switch (status.subStatus) {

                case 0:
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
            }
        }
    }

    /**
     * In-progress orders with offerMode 1 show only an upload button, at subStatus 36. With
     * offerMode 2, subStatus 36 through 40 all get a contact-seller button, plus upload at 36 or
     * modify-data at 38. Unlisted values add nothing.
     */
    @Override protected void addInProgressButtons() {
        if (status.offerMode == 1) {   // 渠道
            switch (status.subStatus){
                case 36:
                    buttonContainer.addView(createUploadDataButton(true));
                    break;
            }
        } else if (status.offerMode == 2) { // 引流

            switch (status.subStatus) {
                case 36:  // 等待传资料
                    buttonContainer.addView(createUploadDataButton(true));
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
                case 37: // 等待出单
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
                case 38: // 重新传送投保资料
                    buttonContainer.addView(createModifyDataButton(true));
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
                case 39: //未确认
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
                case 40: // 已确认
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
            }

        }
    }

    /**
     * Pending orders at subStatus 0 get the same four enabled buttons (edit, change combo, pay,
     * find payer) under both offerModes; any other subStatus adds none.
     */
    @Override protected void addPendingButtons() {
        if (status.offerMode == 1) {   // 渠道
            switch (status.subStatus){
                case 0:
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createPayButton(true));
                    buttonContainer.addView(createFindPayerButton(true));
                    break;
            }
        } else if (status.offerMode == 2) { // 引流

            switch (status.subStatus) {
                case 0:
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createPayButton(true));
                    buttonContainer.addView(createFindPayerButton(true));
                    break;
            }
        }
    }

    /**
     * The boolean passed to each factory sets whether the button is enabled. For offerMode 1, edit
     * and combo are enabled only at 32, 33 and 35, and confirm only at 33. offerMode 2 adds
     * contact-seller in every listed case and shows only urge-offer plus contact at 31.
     */
    @Override protected void addNewOrderButtons() {
        if (status.offerMode == 1) {   // 渠道
            switch (status.subStatus) {
                case 31: // 待询价
                    buttonContainer.addView(createEditButton(false));
                    buttonContainer.addView(createUpdateComboButton(false));
                    buttonContainer.addView(createConfirmButton(false));
                    break;
                case 32: // 待确认
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createConfirmButton(false));
                    break;
                case 33: // 确认
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createConfirmButton(true));
                    break;
                case 34: // 等待报价
                    buttonContainer.addView(createEditButton(false));
                    buttonContainer.addView(createUpdateComboButton(false));
                    buttonContainer.addView(createConfirmButton(false));
                    break;
                case 35: // 待提交
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createConfirmButton(false));
                    break;
            }
        } else if (status.offerMode == 2) { // 引流

            switch (status.subStatus) {
                case 31: // 待询价
                    buttonContainer.addView(createUrgeOfferButton(true));
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
                case 32: // 待确认
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createConfirmButton(false));
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
                case 33: // 确认
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createContactSellerButton(true));
                    buttonContainer.addView(createConfirmButton(true));
                    break;
                case 34: // 等待报价
                    buttonContainer.addView(createContactSellerButton(true));
                    break;
                case 35: // 待提交
                    buttonContainer.addView(createEditButton(true));
                    buttonContainer.addView(createUpdateComboButton(true));
                    buttonContainer.addView(createContactSellerButton(true));
                    buttonContainer.addView(createConfirmButton(false));
                    break;
            }
        }
    }

    /**
     * The label comes from status: status 0 with subStatus 33, or status -3, each picks its own
     * string and logs an analytics event as the button is built, not when it is clicked. Every
     * other status uses the goto_confirm label without logging. The click hands procId to
     * presenter.confirmOrder.
     */
    private View createConfirmButton(boolean enable) {
        int res;
        if (status.status == 0
                && status.subStatus == 33) { // 可以立即确认
            res = R.string.goto_confirm;
            UmengAnalytics.onEvent(activity, "insureDetail_click_goEnsure");
        } else if(status.status == -3){
            res = R.string.strat_confirm;
            UmengAnalytics.onEvent(activity, "insureDetail_click_beginEnsure");
        } else {
            res = R.string.goto_confirm;
        }
        View btnlayout = createTextButton(enable, res, new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.confirmOrder(procId);
            }
        });
        return btnlayout;
    }

    /**
     * Runs the base refresh and then starts VerifyInsureInfoActivity for this procId, so each call
     * to refresh also opens that screen.
     */
    @Override public void refresh() {
        super.refresh();
        VerifyInsureInfoActivity.start(activity, procId);
    }


    /**
     * Passes requestPayMode, so handlePayRequest loads pay modes straight away and the msg built
     * here is never shown on that path.
     */
    private View createPayButton(boolean enable) {
        View btnlayout = createTextButton(enable, R.string.goto_pay, new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_goPay");
                String msg = ResourceUtils.getString2(activity, R.string.tv_confirm_goto_pay_order);
                handlePayRequest(activity, requestPayMode, msg);
            }
        });
        return btnlayout;
    }

    /**
     * The url field must be non-empty before the confirmation dialog opens; if it is empty, only a
     * toast appears asking the user to contact support.
     */
    private View createFindPayerButton(boolean enable) {
        LinearLayout btnlayout = createIconButton(R.string.iconfont_zhifu, R.string.find_somebody_to_pay, enable);
        btnlayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (StringUtils.isNotEmpty(url)) {
                    String msg = activity.getString(R.string.tv_confirm_goto_pay_order);
                    handlePayRequest(activity, requestSharePay, msg);
                } else {
                    ToastHelper.showToast(activity, "分享地址为空，请联系客服");
                }
            }
        });
        return btnlayout;
    }

    /**
     * Loads the pay modes for procId on the io scheduler and delivers the result on the main
     * thread, so handlePayModeResult can show dialogs. doOnSubscribe and doOnTerminate put the
     * progress dialog around the request, and the dialog is hidden after both success and error.
     */
    private void requestPayModeInfo() {
        if (payModel == null) {
            payModel = new PayModel();
        }
        payModel.loadPayMode(procId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowPayModeLoadingAction.create(this))
                .doOnTerminate(HidePayModeLoadingAction.create(this))
                .subscribe(new Subscriber() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handle(InsureOrderDetailPresenter.this, e);
                        e.printStackTrace();
                    }

                    @Override public void onNext(Object o) {
                        // The raw Subscriber receives Object, so each item is cast here; an item
                        // that is not a Result would throw ClassCastException inside onNext.
                        Result<PayModeInfo> result = (Result<PayModeInfo>) o;
                        handlePayModeResult(result, procId);
                    }
                });
    }

    /**
     * Package-private so the Show/Hide action classes in this package can reach it; it shows the
     * same progress dialog that the cancel and pay flows use.
     */
    final void showPayModeLoading() {
        showLoading();
    }

    final void hidePayModeLoading() {
        hideLoading();
    }

    /**
     * Builds share text from the owner name, plate number and insurer name, and opens ShareDialog
     * with the url field as the link. A null field is concatenated as the text "null".
     */
    private void openPayReminder() {
        String title = "示例保险-喊你支付保单啦";
        String content = "尊敬的车主 " + status.carOwnerName + " " + status.carNo + ", "
                + "在" + status.companyName + " 保险公司的保单已经核保成功，点击付款";

        new ShareDialog(activity, ShareBean.create(title, content, null, url, null), null, null).show();

    }

    /**
     * Integer.MAX_VALUE returns at once and requestPayMode skips the dialog. Any other code shows
     * a confirmation whose OK button opens the pay reminder only for requestSharePay; for other
     * codes OK just closes it. The activity parameter, not the field, hosts the dialog.
     */
    public void handlePayRequest(Activity activity, final int requestCode, String msg) {
        if (requestCode == Integer.MAX_VALUE) {
            return;
        }
        if (requestCode == requestPayMode) {//请求付款方式
            requestPayModeInfo();
            return;
        }

        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // the user has to pick one of the two buttons.
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                if (requestCode == requestSharePay) {
                                    openPayReminder();
                                }
                            }
                        });

        confirmBuilder.show();
    }

    /**
     * Dials status.sellerPhone only when it is non-empty; otherwise the click just logs the
     * analytics event.
     */
    private View createUrgeOfferButton(boolean enable) {
        LinearLayout btnlayout =
                createIconButton(R.string.iconfont_audit_order, R.string.goto_urge_offer, enable);
        btnlayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_callSpeed");
                if(!TextUtils.isEmpty(status.sellerPhone)){
                    ActivityNavigator.dial(activity,status.sellerPhone);
                }
            }
        });
        return btnlayout;

    }

    /**
     * Opens ModifyInfoActivity for this order, passing procId together with the insurer's
     * companyId.
     */
    private View createEditButton(boolean isEnabled) {
        LinearLayout btnlayout =
                createIconButton(R.string.iconfont_edit, R.string.tv_insure_policy_edit,
                        isEnabled);
        btnlayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_modifyInsureInfo");
                ModifyInfoActivity.launch(activity, procId, status.companyId);
            }
        });
        return btnlayout;
    }

    /**
     * Opens InsureComboActivity in modify mode for procId so the chosen insurance combination can
     * be changed.
     */
    private View createUpdateComboButton(boolean isEnable) {
        LinearLayout btnlayout =
                createIconButton(R.string.iconfont_update_insure, R.string.tv_insure_policy_update_insure,
                        isEnable);
        btnlayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_modifyComboInfo");

                InsureComboActivity.startModify(activity, procId);
            }
        });
        return btnlayout;
    }

    /**
     * Opens an IM chat keyed by String.valueOf(status.contact), so the contact value is always
     * turned into text first.
     */
    private View createContactSellerButton(boolean isEnabled) {
        LinearLayout btnlayout =
                createIconButton(R.string.iconfont_connact_seller_buyer, R.string.contact_seller,
                        isEnabled);
        btnlayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_contactSeller");
                ImManager.openChat(activity, String.valueOf(status.contact));
            }
        });
        return btnlayout;
    }

    /**
     * Starts the same UploadDataActivity as createModifyDataButton; the two differ only in label
     * and analytics event.
     */
    private View createUploadDataButton(boolean isEnabled) {
        View btnlayout = createTextButton(isEnabled, R.string.upload_data, new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_upload");
                UploadDataActivity.start(activity, procId);
            }
        });
        return btnlayout;
    }

    private View createModifyDataButton(boolean isEnabled) {
        View btnlayout = createTextButton(isEnabled, R.string.modify_data, new View.OnClickListener() {
            @Override public void onClick(View v) {
                UmengAnalytics.onEvent(activity, "insureDetail_click_modifyUpload");
                UploadDataActivity.start(activity, procId);
            }
        });
        return btnlayout;
    }

    /**
     * Every show…Loading method in this class ends up here, so all three request flows share one
     * DialogHelper progress dialog on the activity.
     */
    @Override public void showLoading() {
        DialogHelper.showProgress(activity);
    }

    @Override public void hideLoading() {
        DialogHelper.hideProgress(activity);
    }

    /**
     * The code argument is not used; only msg is shown as a toast.
     */
    @Override public void showError(int code, String msg) {
        ToastHelper.showToast(activity, msg);
    }

    @Override public void showMessage(String s) {
        ToastHelper.showToast(activity, s);
    }

    /***
     * Handles the pay mode response: code 4015 offers to close the order,
     * success asks for confirmation before paying.
     ***/
    @Override
    public void handlePayModeResult(Result<PayModeInfo> result, long orderId) {
        // Code 4015 opens a warning dialog whose confirm handler closes the order through
        // closeOrderAndRefresh, using the orderId argument rather than the procId field.
        // result.data is read only when the code is 1; every other code shows result.msg as a
        // short toast.
        if (result.code == 4015) {
            DialogHelper.showWarnDialogCancelable(activity,
                    activity.getString(R.string.tv_confirm),
                    activity.getString(R.string.tv_confirm_goto_pay_order_failed_hint),
                    new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            closeOrderAndRefresh(orderId);
                        }
                    }, false);
        } else if (result.code == 1) {
            showPayConfirm(result.data);
        } else {
            ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * When the user confirms, nothing happens if payInfo.linkStr is empty. Otherwise payTag 1
     * hands the whole PayModeInfo to startPayment, payTag 2 opens linkStr in MainWebViewActivity,
     * and any other tag does nothing.
     */
    private void showPayConfirm(final PayModeInfo payInfo) {
        DialogHelper.showWarnDialogCancelable(activity,
                activity.getString(R.string.tv_confirm),
                activity.getString(R.string.tv_confirm_goto_pay_order), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        String h5URL = payInfo.linkStr;
                        if (!StringUtils.isEmpty(h5URL)) {
                            switch (payInfo.payTag) {
                                case 1: //支付宝支付
                                    startPayment(payInfo);
                                    break;
                                case 2: //H5支付
                                    MainWebViewActivity.start(activity,h5URL); break;
                                default:
                                    break;
                            }

                        }
                    }
                }, false);
    }

    /**
     * The activity is finished once the close-status request has ended, so the loading dialog and
     * toasts run while it is still shown. Unlike requestPayModeInfo, no schedulers are set here, so
     * threading follows whatever loadOrderPayStatus uses.
     */
    private void closeOrderAndRefresh(long orderId) {
        if (payModel == null) {
            payModel = new PayModel();
        }
        // No observeOn is set here, so the onNext toasts run on whichever thread
        // loadOrderPayStatus emits on. doAfterTerminate runs after onError or onCompleted, so the
        // activity finishes whether the close succeeded or failed.
        payModel.loadOrderPayStatus(orderId)
                .doOnSubscribe(ShowCancelLoadingAction.create(this))
                .doOnTerminate(HideCancelLoadingAction.create(this))
                .doAfterTerminate(activity::finish)
                .subscribe(new Observer() {
                    @Override public void onCompleted() {}

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handle(InsureOrderDetailPresenter.this, e);
                    }

                    @Override public void onNext(Object o) {
                        Result result = (Result) o;
                        // Code 1 is treated as success, the same success code that
                        // handlePayModeResult checks for.
                        if (result.code == 1) {
                            InsureOrderDetailActivity.onOrderClosed();
                        } else {
                            ToastUtils.showToast(activity, result.msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Used by ShowCancelLoadingAction during the close-order request; it only delegates to the
     * shared showLoading.
     */
    final void showCancelLoading() {
        showLoading();
    }

    final void hideCancelLoading() {
        hideLoading();
    }

    /**
     * doOnTerminate sits before observeOn, so hidePayLoading runs on whichever thread
     * payWithAlipay emits on; only the subscriber callbacks are moved to the main thread. The
     * activity is passed in because payWithAlipay takes it together with linkStr.
     */
    private void startPayment(final PayModeInfo payInfo) {
        PayModel payModel = new PayModel();
        payModel.payWithAlipay(this.activity, payInfo.linkStr)
                .doOnSubscribe(ShowPayLoadingAction.create(this))
                .doOnTerminate(HidePayLoadingAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Every error, whatever its cause, is reported with the fixed PAY_FAIL
                        // code and message instead of the exception text.
                        showError(ZebraError.PAY_FAIL.code, ZebraError.PAY_FAIL.message);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The item is unboxed to int, so payWithAlipay has to emit an Integer; any
                        // other type throws ClassCastException here.
                        int result = (int) o;
                        onAliPayResult(result);
                    }

                    // The status parameter hides the presenter's status field inside this method.
                    // 9000 shows success and posts the order-list refresh event, 8000 reports that
                    // the result is being confirmed, and any other value, such as 0, keeps the
                    // default pending text.
                    void onAliPayResult(int status) {
                        String msg = "支付待确认";
                        switch (status) {
                            case 9000:
                                msg = "支付成功";
                                MyselfInsureOrderFragment.postRefreshEvent();
                                break;
                            case 8000:
                                msg = "支付结果确认中";
                                break;
                        }

                        showMessage2(msg);
                    }
                });
    }

    /**
     * Used by ShowPayLoadingAction while the Alipay call runs; it delegates to the shared
     * showLoading.
     */
    final void showPayLoading() {
        showLoading();
    }

    final void hidePayLoading() {
        hideLoading();
    }

    /**
     * Unlike showMessage, which uses ToastHelper, this shows a LENGTH_SHORT toast through
     * ToastUtils; onAliPayResult reports its outcome here.
     */
    @Override
    public void showMessage2(String msg) {
        ToastUtils.showToast(activity, msg, Toast.LENGTH_SHORT);
    }
}
