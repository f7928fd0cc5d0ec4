/*
 * Drives one insurer row in a quote list: it shows the logo, name and either a loaded price or a
 * commission percentage, and turns taps into order creation, warning dialogs or the car-model
 * editor. Views are bound in the constructor, and bindCompany must run before any click or event
 * handler, because those handlers read the company field. An InsureQuotePresenter loads prices and
 * generates orders, and this holder, as its InsureQuoteView, receives the callbacks that toggle
 * the spinners and fill in price or error text. Attaching the row to a window subscribes to two
 * event-bus streams, and detaching it releases the presenter and those subscriptions. A
 * SyncListener, when one is set, is told when a price sync starts, finishes or is cancelled.
 */
package com.velleria.zebratrade.ui.trade.quote.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velleria.common.bus.EventBus;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.MoneyUtil;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.common.util.ToastHelper;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.BaseActivity;
import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.InsureCompanyList;
import com.velleria.zebratrade.data.entities.InsureCompanyPrice;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.trade.quote.InsureCompanyListActivity;
import com.velleria.zebratrade.ui.trade.quote.ModifyCarModeActivity;
import com.velleria.zebratrade.ui.trade.quote.insure.InsureQuotePresenter;
import com.velleria.zebratrade.ui.trade.quote.insure.InsureQuoteView;
import com.velleria.zebratrade.ui.web.MainWebViewActivity;
import com.velleria.zebratrade.ui.widget.IconfontTextView;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class InsureCompanyHolder implements InsureQuoteView, View.OnAttachStateChangeListener {

    /**
     * Passed to the presenter when an order is generated in chooseCompany.
     */
    long procId;
    InsureCompanyList.InsureCompany company;
    /**
     * Last price the presenter delivered; openCarModeEditor does nothing beyond dismissing its
     * dialog while this is null.
     */
    InsureCompanyPrice companyPrice;
    BaseActivity activity;
    /**
     * Assigned only in the supportMode == 1 branch of bindCompany; it is run by a tap on the price
     * area and by the prompt's OK button.
     */
    View.OnClickListener confirmListener;
    @BindView(R.id.iv_loadprogress_right) ImageView loadProgressRight;
    @BindView(R.id.iv_loadprogress_left) ImageView loadProgressLeft;
    /**
     * Both animations are loaded once in the constructor and nulled when the row detaches with
     * live subscriptions.
     */
    Animation rightAnimation;
    Animation leftAnimation;
    private InsureQuotePresenter presenter;
    @BindView(R.id.iv_company_list_icon) ImageView companyIcon;
    @BindView(R.id.insure_company_name) TextView companyName;
    @BindView(R.id.ll_return_money) View layoutReturnMoney;
    @BindView(R.id.iv_return_money_icon) ImageView ivReturnPic;
    @BindView(R.id.tv_return_money) TextView returnMoneySum;
    @BindView(R.id.layout_insure_money) RelativeLayout layouInsureMoney;
    @BindView(R.id.arrow_right) IconfontTextView arrowRight;
    @BindView(R.id.tv_insure_money) TextView tvInsureMoney;
    @BindView(R.id.iconfont_exclamation) TextView iconfont_exclamation;
    @BindView(R.id.bt_to_quote) Button toQuote;
    @BindView(R.id.devider_line) View deviderLine;
    @BindView(R.id.layoutCarMode) View layoutCarMode;
    @BindView(R.id.tvCarModeDesc) TextView tvCarModeDesc;


    /**
     * Set by bindCompany only when the price still has to be loaded.
     */
    InsureCompanyHolder.SyncListener syncListener;

    /**
     * ButterKnife.bind must come before the animation loads, because they take their context from
     * the bound spinner views. The attach listener ties the event subscriptions to the window
     * lifecycle.
     */
    public InsureCompanyHolder(BaseActivity activity, View itemView) {
        this.activity = activity;
        ButterKnife.bind(this, itemView);
        itemView.addOnAttachStateChangeListener(this);

        rightAnimation = AnimationUtils.loadAnimation
                (loadProgressRight.getContext(), R.anim.banma_progress_round);
        rightAnimation.setInterpolator(new LinearInterpolator());//平滑滚动

        leftAnimation = AnimationUtils.loadAnimation
                (loadProgressLeft.getContext(), R.anim.banma_progress_round);
        leftAnimation.setInterpolator(new LinearInterpolator());//平滑滚动

        this.presenter = new InsureQuotePresenter(this);
    }

    /**
     * activity must be an InsureCompanyListActivity, or the cast that reads eyesOpen throws.
     */
    public void bindCompany(long procId, final InsureCompanyList.InsureCompany company, InsureCompanyHolder.SyncListener syncListener) {
        this.company = company;
        this.procId = procId;

        boolean isEyesOpen = ((InsureCompanyListActivity) activity).eyesOpen;

        // Clearing the drawable before the Glide load keeps the previous logo from showing while
        // the new one arrives.
        companyIcon.setImageDrawable(null);
        Glide.with(activity.getApplicationContext()).load(company.logo).into(companyIcon);
        companyName.setText(company.companyName);

        if (isEyesOpen) {
            layoutReturnMoney.setVisibility(View.VISIBLE);
        } else {
            layoutReturnMoney.setVisibility(View.INVISIBLE);
        }

        // A price of 0 means none is known yet. It is then loaded by sign, and a zero price with
        // an empty sign leaves the row without a load and without a listener. A non-zero price is
        // shown directly, the spinners are hidden and the listener is told the price is already
        // synced.
        if (company.supportMode == 1) {
            setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCompany(company);
                }
            });

            layouInsureMoney.setVisibility(View.VISIBLE);
            if (company.price == 0) {
                if (!TextUtils.isEmpty(company.sign)) {
                    // The listener is stored before the load so that the presenter's resetView and
                    // setCompanyId callbacks can reach it.
                    setSyncListener(syncListener);

                    presenter.loadInsurePrice(company.sign);
                }
            } else {
                tvInsureMoney.setText(MoneyUtil.formatCent(company.price));
                returnMoneySum.setText(MoneyUtil.formatCent(company.commission));

                loadProgressLeft.setVisibility(View.INVISIBLE);
                loadProgressRight.setVisibility(View.INVISIBLE);

                if (syncListener != null) {
                    syncListener.onPriceSynced(company.id);
                }

                showRenewalTag(company.renewal);
            }
        } else {
            // Passing -1 always takes the non-renewal branch of showRenewalTag.
            showRenewalTag(-1);
            ivReturnPic.setImageResource(R.drawable.award_pic);
            toQuote.setVisibility(View.VISIBLE);
            String strCommission;
            // The commission is divided by 10 before the percent sign is added. For example, 125
            // has a remainder of 5 and becomes 125 / 10.0 = "12.5%", while 120 uses integer
            // division and becomes "12%".
            if (company.commission % 10 > 0) {
                strCommission = company.commission / 10.0 + "%";
            } else {
                strCommission = (company.commission / 10) + "%";
            }
            returnMoneySum.setText("" + strCommission);
            // GONE rather than INVISIBLE, so the spinners take no space in this mode.
            loadProgressLeft.setVisibility(View.GONE);
            loadProgressRight.setVisibility(View.GONE);

            updateQuoteButton(company);
        }
    }

    /**
     * Only renewal == 1 takes the first branch.
     */
    private void showRenewalTag(int renewal) {
        if (renewal == 1) {
            zhuanxubaoTV.setText("");
        } else {
            zhuanxubaoTV.setText("");
        }
    }

    /**
     * Bound by the generated binder like the fields declared above.
     */
    @BindView(R.id.zhuanxubao) TextView zhuanxubaoTV;

    /**
     * The button state is chosen from status and subStatus. status 0 with subStatus 31 disables
     * the button and sets no click handler. The listed pairs, such as status 1 with subStatus 0,
     * enable it so that a tap shows the company's message dialog. Any other pair, such as status 1
     * with subStatus 5, makes a tap choose the company directly.
     */
    void updateQuoteButton(final InsureCompanyList.InsureCompany company) {

        if (company.status == 0 && company.subStatus == 31) {
            toQuote.setEnabled(false);
            toQuote.setText("");

        }
        else if (company.subStatus == 0 && company.subStatus == 34) {
            toQuote.setEnabled(false);
            toQuote.setText("");

        }
        else if ((company.status == 0 && company.subStatus == 32)
                || (company.status == 0 && company.subStatus == 33)
                || (company.status == 0 && company.subStatus == 34)
                || (company.status == 0 && company.subStatus == 35)
                || (company.status == 1 && company.subStatus == 0)) {
            toQuote.setEnabled(true);
            toQuote.setOnClickListener(v -> showCompanyMsg(company, v));
        } else {
            toQuote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCompany(company);
                }
            });
        }
    }

    /**
     * The tapped view v is not used; only company.msg is shown.
     */
    void showCompanyMsg(InsureCompanyList.InsureCompany company, View v) {
        showWarnDialog(activity, company.msg);
    }

    /**
     * Builds a dialog at 80% of the screen width that outside touches do not close. OK dismisses
     * it and chooses the bound company.
     */
    public void showWarnDialog(Activity activity, String content) {
        View view = View.inflate(activity, R.layout.layout_alertdialog_warn_prompt, null);
        final Dialog dialog = new Dialog(activity, R.style.selected_order_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, a 1080-pixel-wide display gives a width of (int) (1080 * 0.8) = 864.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8、
        dialogWindow.setAttributes(p);

        dialog.show();

        view.findViewById(R.id.content).setBackgroundColor(activity.getResources().getColor(R.color.white));

        ((TextView) view.findViewById(R.id.title)).setText("");
        ((TextView) view.findViewById(R.id.alert_content)).setText(content);

        Button btnOk = (Button) view.findViewById(R.id.alert_dialog_btn_ok);
        btnOk.setText("");
        btnOk.setOnClickListener(v -> onDialogConfirm(dialog, v));

        Button btnCancel = (Button) view.findViewById(R.id.alert_dialog_btn_cancel);
        btnCancel.setText("");
        btnCancel.setOnClickListener(v -> onDialogDismiss(dialog, v));
        // Cancel dismisses the dialog, then opens the order detail when the bound company has a
        // positive orderId and shows a toast otherwise.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (company.orderId > 0) {
                    InsureOrderDetailActivity.start(InsureCompanyHolder.this.activity, company.orderId);
                } else {
                    ToastHelper.showToast(InsureCompanyHolder.this.activity, "");
                }
            }
        });
    }

    /**
     * Uses the company field, not a parameter, so it acts on whichever company was bound last.
     */
    final void onDialogConfirm(Dialog dialog, View v) {
        dialog.dismiss();
        chooseCompany(company);
    }

    static void onDialogDismiss(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Sends an analytics event with the company id as a string, then asks the presenter to
     * generate an order for procId. This holder shows the outcome through showOrderId or
     * showSpecialOrder.
     */
    private void chooseCompany(final InsureCompanyList.InsureCompany company) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("companyId", "" + company.id);

        UmengAnalytics.onEvent(activity, "company_click_choose", params);

        presenter.generateOrderId(procId, company);
    }

    @Override
    public long getCompanyId() {
        // Returns 0 until bindCompany has set a company.
        return company == null ? 0 : company.id;
    }

    @Override
    public void showLoading() {
        activity.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastHelper.showToast(activity, msg);
    }

    /**
     * Created on each attach, then unsubscribed and nulled on detach.
     */
    CompositeSubscription subscriptions;

    /**
     * The first stream keeps only Boolean payloads and maps true to VISIBLE and false to
     * INVISIBLE, the same pair bindCompany uses for eyesOpen. The second stream casts its payload
     * to a car-mode result and keeps only results whose companyId matches this row.
     */
    private void subscribeEvents() {
        subscriptions = new CompositeSubscription();

        Subscription subscription =
                EventBus.getInstance().toObservable("EVENTKEY_EYE_REVERSE")
                        .filter(Boolean.class::isInstance)
                        .cast(Boolean.class)
                        .map(InsureCompanyHolder::toVisibility)
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer o) {
                                setLayoutVisibility(o);
                            }

                            public void setLayoutVisibility(Integer visible) {
                                layoutReturnMoney.setVisibility(visible);
                            }
                        });

        Subscription subscripCarInfo = EventBus.getInstance().toObservable("EVENT_TAG_RESULT_CAR_INFO")
                .doOnError(InsureCompanyHolder::logError)
                .cast(ModifyCarModeActivity.CarModeResult.class)
                .filter(this::isSameCar)
                .subscribe(new Action1<ModifyCarModeActivity.CarModeResult>() {
                    @Override
                    public void call(ModifyCarModeActivity.CarModeResult carModeResult) {
                        onCarInfoResult(carModeResult);
                    }

                    public void onCarInfoResult(ModifyCarModeActivity.CarModeResult eventCarInfo) {
                        // The car-mode row is visible only after showPriceDetail revealed it, so
                        // other rows ignore the event. A matching row updates the description and
                        // reloads its price by sign.
                        if (layoutCarMode.getVisibility() == View.VISIBLE) {
                            tvCarModeDesc.setText(eventCarInfo.carInfo.carModelDesc);
                            presenter.loadInsurePrice(company.sign);
                        }
                    }
                });

        subscriptions.add(subscription);
        subscriptions.add(subscripCarInfo);
    }

    static Integer toVisibility(Boolean isTrue) {
        return isTrue ? View.VISIBLE : View.INVISIBLE;
    }

    static void logError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Reads company.id, so bindCompany must have run before a car-info event arrives.
     */
    Boolean isSameCar(ModifyCarModeActivity.CarModeResult eventCarInfo) {
        return eventCarInfo.companyId == company.id;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        subscribeEvents();
    }

    /**
     * The presenter is released on every detach. The subscriptions and animations are cleared only
     * while the subscriptions are still active.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        presenter.release();
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;

            rightAnimation = null;
            leftAnimation = null;
        }
    }

    /**
     * Makes both spinners visible and starts their rotation.
     */
    private void showLoading2() {
        loadProgressRight.setVisibility(View.VISIBLE);
        loadProgressLeft.setVisibility(View.VISIBLE);

        loadProgressRight.startAnimation(rightAnimation);
        loadProgressLeft.startAnimation(leftAnimation);
    }

    private void hideLoading2() {

        loadProgressRight.setVisibility(View.INVISIBLE);
        loadProgressLeft.setVisibility(View.INVISIBLE);

        loadProgressRight.clearAnimation();
        loadProgressLeft.clearAnimation();
    }

    /**
     * Hides the price views first, so only the spinners show while loading.
     */
    @Override
    public void showLoadingState() {
        hideQuoteViews();

        showLoading2();
    }

    /**
     * The exclamation icon and the arrow are GONE and take no space, while the other views stay
     * INVISIBLE and keep their layout space.
     */
    private void hideQuoteViews() {
        ivReturnPic.setVisibility(View.INVISIBLE);
        returnMoneySum.setVisibility(View.INVISIBLE);
        zhuanxubaoTV.setVisibility(View.INVISIBLE);
        tvInsureMoney.setVisibility(View.INVISIBLE);
        iconfont_exclamation.setVisibility(View.GONE);
        arrowRight.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingState() {
        hideLoading2();
    }

    /**
     * code is not used. The texts come from string resources, the price text turns red, and when
     * an activity exists, a tap on the price area replaces any earlier handler with a cancelable
     * dialog showing msg.
     */
    @Override
    public void showError(int code, final String msg) {
        ivReturnPic.setVisibility(View.VISIBLE);
        returnMoneySum.setVisibility(View.VISIBLE);
        zhuanxubaoTV.setVisibility(View.VISIBLE);
        tvInsureMoney.setVisibility(View.VISIBLE);
        iconfont_exclamation.setVisibility(View.VISIBLE);
        arrowRight.setVisibility(View.GONE);

        returnMoneySum.setText(R.string.temp_offer_fail);
        tvInsureMoney.setText(R.string.temp_click_detai);
        tvInsureMoney.setTextColor(ResourceUtils.getColor(InsureApplication.getAppContext(), R.color.red));

        if (activity != null) {
            layouInsureMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showWarnDialogCancelable(activity,
                            "",
                            msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },
                            false);
                }
            });
        }
    }

    /**
     * Stores the price for later dialogs, stops the spinners and restores the price views. Price
     * and commission are read from this result, not from the company entry. On a tap, a replenish
     * company gets the car-model prompt, and any other company runs confirmListener.
     */
    @Override
    public void showCompanyPrice(final InsureCompanyPrice companyPrice) {
        this.companyPrice = companyPrice;

        hideLoadingState();

        ivReturnPic.setVisibility(View.VISIBLE);
        returnMoneySum.setVisibility(View.VISIBLE);
        zhuanxubaoTV.setVisibility(View.VISIBLE);

        layouInsureMoney.setVisibility(View.VISIBLE);
        tvInsureMoney.setVisibility(View.VISIBLE);
        iconfont_exclamation.setVisibility(View.GONE);
        arrowRight.setVisibility(View.VISIBLE);

        tvInsureMoney.setText(MoneyUtil.formatCent(companyPrice.price));
        returnMoneySum.setText(MoneyUtil.formatCent(companyPrice.commission));

        layouInsureMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (company.isReplenish()) {
                    showWarnDialog(activity, "",
                            companyPrice.carModelDesc + "");
                } else {
                    confirmListener.onClick(v);
                }
            }
        });

        showRenewalTag(companyPrice.renewal);
    }

    /**
     * Unlike the two-argument version, this dialog closes on an outside touch. OK runs
     * confirmListener, and Cancel opens the car-model editor.
     */
    public void showWarnDialog(Activity activity, String title, String content) {
        View view = View.inflate(activity, R.layout.layout_alertdialog_warn_prompt, null);
        final Dialog dialog = new Dialog(activity, R.style.selected_order_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8、
        dialogWindow.setAttributes(p);

        // Overrides the false set above, so the last value wins.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        view.findViewById(R.id.content).setBackgroundColor(activity.getResources().getColor(R.color.white));
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.alert_content)).setText(content);
        ((TextView) view.findViewById(R.id.alert_dialog_btn_ok)).setText("");
        view.findViewById(R.id.alert_dialog_btn_ok)
                .setOnClickListener(v -> onPromptConfirm(dialog, v));
        ((TextView) view.findViewById(R.id.alert_dialog_btn_cancel)).setText("");
        view.findViewById(R.id.alert_dialog_btn_cancel)
                .setOnClickListener(v -> openCarModeEditor(dialog, view, v));
    }

    final void onPromptConfirm(Dialog dialog, View v) {
        dialog.dismiss();

        confirmListener.onClick(v);
    }

    /**
     * view is the dialog's content view and only supplies the context for starting the editor.
     */
    void openCarModeEditor(Dialog dialog, View view, View v) {
        dialog.dismiss();
        if (companyPrice != null) {
            ModifyCarModeActivity.start(view.getContext(), companyPrice.procId, company, companyPrice);
        }
    }

    /**
     * The car-mode row and divider are hidden first and shown again only for a replenish company
     * with a non-empty carModelDesc. That visibility is what lets the car-info event reload the
     * price.
     */
    @Override
    public void showPriceDetail(final InsureCompanyPrice companyPrice) {
        layoutCarMode.setVisibility(View.GONE);
        deviderLine.setVisibility(View.GONE);

        if (company.isReplenish() && StringUtils.isNotEmpty(companyPrice.carModelDesc)) {
            layoutCarMode.setVisibility(View.VISIBLE);
            deviderLine.setVisibility(View.VISIBLE);

            tvCarModeDesc.setText(companyPrice.carModelDesc);

            layoutCarMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModifyCarModeActivity.start(v.getContext(), companyPrice.procId, company, companyPrice);
                }
            });
        }
    }

    /**
     * Both synchronized callbacks lock on this holder and only forward to the listener when one is
     * set.
     */
    @Override
    public synchronized void resetView() {
        if (syncListener != null) syncListener.onSyncStart();
    }

    @Override
    public synchronized void setCompanyId(long companyId) {
        if (syncListener != null) syncListener.onPriceSynced(companyId);
    }

    /**
     * Reported to the listener as a cancelled sync.
     */
    @Override
    public void showBuying() {
        if (syncListener != null) syncListener.onSyncCancel();
    }

    @Override
    public void showOrderId(GenerateOrderIdResponse data) {
        // Opens the order detail for the generated order id.
        InsureOrderDetailActivity.start(activity, data.orderId);
    }

    @Override
    public void showSpecialOrder(GenerateOrderIdResponse data) {
        MainWebViewActivity.start(activity, data.link);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * bindCompany calls this only on the path where a price must be loaded.
     */
    public void setSyncListener(InsureCompanyHolder.SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    /**
     * onPriceSynced is called from bindCompany when a price is already known and from
     * setCompanyId; onSyncStart comes from resetView, and onSyncCancel from showBuying.
     */
    public interface SyncListener {
        void onPriceSynced(long companyId);

        void onSyncStart();

        void onSyncCancel();
    }

}
