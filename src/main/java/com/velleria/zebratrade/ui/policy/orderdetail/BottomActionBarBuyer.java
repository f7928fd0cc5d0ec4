/*
 * Fills the buyer's bottom action bar on an order detail screen and runs the actions behind its
 * buttons. Each status hook inherited from DetaiBottomBar reads offerMode and subStatus from the
 * shared mOrderStatus and adds the matching buttons to bottomActionBar, built by the private
 * builders below. Those builders wire clicks to analytics events, the dialer, an IM chat, the
 * upload screen, the confirm call on mPresenter, or the pay flow. Payment fetches a PayModeInfo,
 * hands it to gotoPay, and then either starts an in-app payment through toPay or opens a web page;
 * the result is shown as a toast. As an InsurePayView the class also shows and hides the progress
 * dialog and shows error toasts.
 */
package com.velleria.zebratrade.ui.policy.orderdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.data.entities.OrderStatus;
import com.velleria.zebratrade.data.entities.PayModeInfo;
import com.velleria.zebratrade.data.http.exception.ErrorHandler;
import com.velleria.zebratrade.data.http.exception.ZebraError;
import com.velleria.zebratrade.data.model.PayModel;
import com.velleria.zebratrade.thirdpart.openim.OpenIMHelper;
import com.velleria.zebratrade.ui.pay.mvp.InsurePayView;
import com.velleria.zebratrade.ui.policy.dataupload.UploadDataActivity;
import com.velleria.zebratrade.ui.policy.orderverify.VerifyInsureInfoActivity;
import com.velleria.zebratrade.ui.trade.myself.MyselfInsureOrderFragment;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.velleria.zebratrade.utils.IntentUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hooks that add nothing for a given offerMode/subStatus pair leave the bar without buttons for
 * that state.
 */
public class BottomActionBarBuyer extends DetaiBottomBar implements InsurePayView {

    private static final String TAG = "BottomActionBarBuyer";


    public BottomActionBarBuyer(BaseActivity activity, OrderStatus orderStatus, long procId) {
        super(activity, orderStatus, procId);
    }

    /**
     * 确认信息
     */
    @Override
    protected void waitConfirmInsure() {
        // Both known offer modes add the same enabled confirm button; any other offerMode adds
        // nothing.
        if (mOrderStatus.offerMode == 1) {
            bottomActionBar.addView(buildGotoConfirm(true));
        } else if (mOrderStatus.offerMode == 2) {
            bottomActionBar.addView(buildGotoConfirm(true));
        }
    }


    /**
     * 已出单
     */
    @Override
    protected void outputedOrder() {
        // Only offerMode 2 with subStatus 0 gets a button here, a single contact-seller button;
        // offerMode 1 and all other values add nothing.
        if (mOrderStatus.offerMode != 1) {
            if (mOrderStatus.offerMode == 2) {
                switch (mOrderStatus.subStatus) {
                    case 0:
                        bottomActionBar.addView(buildConnactSeller(true));
                        break;
                }
            }
        }
    }


    /**
     * 等待出单,根据子状态显示不同按钮
     */
    @Override
    protected void waitOutputOrder() {
        if (mOrderStatus.offerMode != 1) {
            if (mOrderStatus.offerMode == 2) {
                // SubStatus 36 and 38 add contact-seller and then upload-data; 37, 39 and 40 add
                // only contact-seller; any other subStatus leaves the bar empty.
                switch (mOrderStatus.subStatus) {
                    case 36:
                        bottomActionBar.addView(buildConnactSeller(true));
                        bottomActionBar.addView(buildUploadData(true));
                        break;
                    case 37:
                        bottomActionBar.addView(buildConnactSeller(true));
                        break;
                    case 38:
                        bottomActionBar.addView(buildConnactSeller(true));
                        bottomActionBar.addView(buildUploadData(true));
                        break;
                    case 39:
                        bottomActionBar.addView(buildConnactSeller(true));
                        break;
                    case 40:
                        bottomActionBar.addView(buildConnactSeller(true));
                        break;
                }
            }
        }
    }


    /**
     * 等待支付
     */
    @Override
    protected void waitPay() {
        // OfferMode 1 shows pay alone whatever the subStatus, while offerMode 2 shows
        // contact-seller then pay, and only when subStatus is 0.
        if (mOrderStatus.offerMode == 1) {    //去支付
            bottomActionBar.addView(buildGotoPay(true));
        } else if (mOrderStatus.offerMode == 2) {
            switch (mOrderStatus.subStatus) {
                case 0:
                    //联系卖家
                    bottomActionBar.addView(buildConnactSeller(true));
                    //去支付
                    bottomActionBar.addView(buildGotoPay(true));
                    break;
            }
        }
    }


    /**
     * 等待沟通
     */
    @Override
    protected void waitCommunicate() {
        if (mOrderStatus.offerMode == 1) {
            // Only subStatus 33 builds the confirm button with available true; 31, 32, 34 and 35
            // build it with available false.
            switch (mOrderStatus.subStatus) {
                //上传状态 1、2
                case 31://等待被保人上传状态1
                    //确认信息
                    bottomActionBar.addView(buildGotoConfirm(false));
                    break;
                case 32://等待被保人上传状态2
                    //确认信息
                    bottomActionBar.addView(buildGotoConfirm(false));
                    break;
                case 33://确认信息
                    //确认信息
                    bottomActionBar.addView(buildGotoConfirm(true));
                    break;
                //支付状态1、2
                case 34://等待被保人支付状态1
                    //确认信息
                    bottomActionBar.addView(buildGotoConfirm(false));
                    break;
                case 35://等待被保人支付状态2
                    //确认信息
                    bottomActionBar.addView(buildGotoConfirm(false));
                    break;
            }
        } else if (mOrderStatus.offerMode == 2) {
            // Under offerMode 2, subStatus 34 adds urge-order before contact-seller, and 35 adds a
            // confirm button built with available false.
            switch (mOrderStatus.subStatus) {
                case 33://确认信息
                    //联系卖家
                    bottomActionBar.addView(buildConnactSeller(true));
                    //确认信息
                    bottomActionBar.addView(buildGotoConfirm(true));
                    break;
                case 34://等待被保人支付状态1
                    //催单
                    bottomActionBar.addView(buildUrgeOrder(true));
                    //联系卖家
                    bottomActionBar.addView(buildConnactSeller(true));
                    break;
                case 35://等待被保人支付状态2
                    //联系卖家
                    bottomActionBar.addView(buildConnactSeller(true));
                    //确认信息
                    bottomActionBar.addView(buildGotoConfirm(false));
                    break;
            }
        }
    }

    /**
     * 去确认
     */
    private View buildGotoConfirm(boolean available) {
        // The label and analytics event depend on status. Status 0 with subStatus 33 gives
        // goto_confirm and logs goEnsure; status -3 gives strat_confirm and logs beginEnsure;
        // anything else gives goto_confirm with no event. These events are logged when the button
        // is built, not when it is clicked.
        int stringId = 0;
        //状态0，子状态33
        if (mOrderStatus.status == 0 && mOrderStatus.subStatus == 33) {
            UmengAnalytics.onEvent(mActivity,"insureDetail_click_goEnsure");
            stringId = R.string.goto_confirm;
        } else if (mOrderStatus.status == -3){
            stringId = R.string.strat_confirm;
            UmengAnalytics.onEvent(mActivity,"insureDetail_click_beginEnsure");
        }else{
            stringId = R.string.goto_confirm;
        }

        // A click sends procId to mPresenter.toFormalOrder; the override of toFormalOrderSuccess
        // below carries on from there.
        View buildView = getSpecialButton(available, stringId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用确认下单接口
                mPresenter.toFormalOrder(procId);
            }
        });
        return buildView;
    }

    @Override
    public void toFormalOrderSuccess() {
        // The base handling runs first, and only then does VerifyInsureInfoActivity open for the
        // same procId.
        super.toFormalOrderSuccess();
        //跳转正式下单之前的界面
        VerifyInsureInfoActivity.navTo(mActivity,procId);

    }



    /**
     * 去支付
     */
    private View buildGotoPay(boolean available) {

        // Unlike the confirm button, the analytics event here is logged inside onClick, once per
        // click.
        View buildView = getSpecialButton(available, R.string.goto_pay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengAnalytics.onEvent(mActivity,"insureDetail_click_goPay");
                //走支付流程
                PayModel mPaymodel = new PayModel();
                // A new PayModel is made for each click. The request runs on the io scheduler and
                // its result is delivered on the main thread. The loading dialog opens on
                // subscribe and closes on terminate, so it closes after either success or error.
                mPaymodel.getPayMode(procId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> showLoading())
                        .doOnTerminate(() -> hideLoading())
                        .subscribe(new Subscriber<PayModeInfo>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors go to ErrorHandler with this object as the view, so any
                                // feedback comes back through the InsurePayView methods below.
                                ErrorHandler.handleError(BottomActionBarBuyer.this,e);
                            }

                            @Override
                            public void onNext(PayModeInfo payModeInfo) {
                                gotoPay(payModeInfo);

                            }
                        });
            }
        });
        return buildView;
    }

    /**
     * 催单
     */
    private View buildUrgeOrder(boolean available) {
        // Uses getInitButton with an icon and label, then attaches its own click listener, unlike
        // the buttons made with getSpecialButton.
        LinearLayout buildView = getInitButton(R.string.iconfont_audit_order, R.string.goto_urge_offer, available);
        buildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(mActivity,"insureDetail_click_callSpeed");
                // 打电话催单
                if (!TextUtils.isEmpty(mOrderStatus.sellerPhone)) {
                    IntentUtil.navToDialUI(mActivity, mOrderStatus.sellerPhone);
                }
            }
        });
        return buildView;
    }

    /**
     * 联系卖家
     */
    private View buildConnactSeller(boolean available) {
        // mOrderStatus.contact is turned into a string with String.valueOf before it is passed to
        // OpenIMHelper as the chat target.
        LinearLayout buildView = getInitButton(R.string.iconfont_connact_seller_buyer, R.string.contact_seller, available);
        buildView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengAnalytics.onEvent(mActivity,"insureDetail_click_contactSeller");
                        // 去聊天  联系卖家
                        OpenIMHelper.openIMActivity(mActivity, String.valueOf(mOrderStatus.contact));
                    }
                });
        return buildView;
    }

    /**
     * 上传数据
     */
    private View buildUploadData(boolean isAvailable) {
        View buildView = getSpecialButton(isAvailable, R.string.upload_data, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 上传数据
                UmengAnalytics.onEvent(mActivity,"insureDetail_click_upload");
                // The upload screen receives only procId and loads what it needs from there.
                UploadDataActivity.navTo(mActivity,procId);
            }
        });
        return buildView;
    }

    //pay


    @Override
    public void showLoading() {
        // Both dialog calls take mActivity, so showLoading and hideLoading must be paired for that
        // same activity.
        DialogHelper.showProgressDialog(mActivity);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissProgressDialog(mActivity);
    }

    /**
     * errCode is ignored; only the message text reaches the toast.
     */
    @Override
    public void showError(int errCode, String error) {
        ToastUtils.show(mActivity, error);
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    @Override
    public void onPayResult(String payTips) {
        ToastUtils.showToast(mActivity, payTips, 0);
    }

    @Override
    public void gotoPay(PayModeInfo payModeInfo) {
        String h5URL = payModeInfo.linkStr;
        // An empty linkStr stops the flow silently. With a link, payTag 1 starts the in-app
        // payment and payTag 2 opens linkStr in MainWebViewActivity; any other tag does nothing.
        if (!StringUtils.isEmpty(h5URL)) {
            switch (payModeInfo.payTag) {
                case 1:
                    //唤起支付
                    toPay(payModeInfo);
                    break;
                case 2:
                    MainWebViewActivity.start(mActivity, h5URL);
                    break;
            }
        }
    }

    private void toPay(PayModeInfo payModeInfo) {
        // Here observeOn comes after the doOnSubscribe and doOnTerminate hooks, so only the
        // Subscriber callbacks are moved to the main thread.
        new PayModel()
                .toPay(mActivity, payModeInfo.linkStr)
                .doOnSubscribe(() -> showLoading())
                .doOnTerminate(() -> hideLoading())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The throwable is printed, and the user sees only the fixed PAY_FAIL code and
                // message.
                showError(ZebraError.PAY_FAIL.code, ZebraError.PAY_FAIL.msg);
            }

            @Override
            public void onNext(Integer code) {
                // The default text covers every code not listed. For example, code 9000 gives the
                // success text and sends the refresh event to MyselfInsureOrderFragment, code 8000
                // gives the result-being-confirmed text with no refresh, and code 6001 would keep
                // the pending-confirmation text.
                String payTips = "支付待确认";
                switch (code) {
                    case 9000:
                        payTips = "支付成功";
                        //通知刷新
                        MyselfInsureOrderFragment.sendRefreshEvent();
                        break;
                    case 8000:
                        payTips = "支付结果确认中";
                        break;
                }
                // Every code, listed or not, ends in exactly one toast through onPayResult.
                onPayResult(payTips);
            }
        });
    }

}
