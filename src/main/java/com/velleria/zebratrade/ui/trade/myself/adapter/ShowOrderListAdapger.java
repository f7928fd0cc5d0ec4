/*
 * Backs a list view of insurance orders. setOrders swaps in the list and asks the view to redraw.
 * getView inflates or reuses a row and hands that row's order to an OrderViewHolder, which fills
 * in the texts, the company logo and the row's buttons. Which buttons show, and in which style,
 * depends on whether the session user is a seller, on the order's offerMode, and on its status and
 * subStatus pair. Most clicks log an analytics event and then open a screen, dial a number, open a
 * chat, or ask for confirmation before calling one of the two presenters passed to the
 * constructor.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velleria.common.umeng.statistic.UmengAnalytics;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.MoneyUtil;
import com.velleria.common.util.ResourceUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.im.ImManager;
import com.velleria.zebratrade.ui.insurepay.PayPresenter;
import com.velleria.zebratrade.ui.policy.dataupload.AuditDataActivity;
import com.velleria.zebratrade.ui.policy.dataupload.SeeDataActivity;
import com.velleria.zebratrade.ui.policy.dataupload.UploadDataActivity;
import com.velleria.zebratrade.ui.policy.dataupload.UploadInsureOrderActivity;
import com.velleria.zebratrade.ui.policy.dataupload.media.ItemMarginHelper;
import com.velleria.zebratrade.ui.policy.orderdetail.InsureOrderDetailActivity;
import com.velleria.zebratrade.ui.trade.ordermanager.ChangeExpressWaybillActivity;
import com.velleria.zebratrade.ui.trade.ordermanager.presenter.InsureOrderPresenter;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;
import com.velleria.zebratrade.util.UserSession;

import java.util.List;

public class ShowOrderListAdapger extends BaseAdapter {
    /**
     * The list given to setOrders, kept by reference. It is null until setOrders is called, and
     * getCount treats null as an empty list.
     */
    private List<InsureOrder> orders;
    private PayPresenter payPresenter;
    /**
     * Hosts the confirm dialogs. Holders are inner instances, so they read this field and both
     * presenters straight from the adapter.
     */
    FragmentActivity activity;
    InsureOrderPresenter presenter;

    /**
     * The activity hosts the confirm dialogs. The two presenters receive the cancel, close,
     * issue-failed and pay actions that rows trigger.
     */
    public ShowOrderListAdapger(FragmentActivity mActivity, InsureOrderPresenter
            presenter, PayPresenter payPresenter) {
        this.activity = mActivity;
        this.presenter = presenter;
        this.payPresenter = payPresenter;
    }

    /**
     * Stores the caller's list rather than a copy. It then notifies the list view, so the view
     * asks getCount and getView again for the new data.
     */
    public void setOrders(final List<InsureOrder> order) {
        orders = order;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to ItemMarginHelper with the position and the list size, so a row's type
        // depends on where it sits in the list. This reads orders.size() directly, so orders must
        // already be set when the view asks for types.
        return ItemMarginHelper.resolveViewType(position, orders.size());
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list. Otherwise i must be a valid index, since get
        // throws outside the list.
        return CollectionUtils.isEmpty(orders) ? null : orders.get(i);
    }

    @Override
    public long getItemId(int poisition) {
        // The position itself serves as the id, so an id names a slot in the list, not a
        // particular order, and it changes meaning after setOrders.
        return poisition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view has no recycled one to offer. Its holder looks
        // up the views once and is kept in the tag, so later reuse skips those lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myself_insure_order_list_item, parent, false);
            OrderViewHolder holder = new OrderViewHolder(convertView);
            holder.bind(orders.get(position));
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous order's data and still has its listeners.
            // bind runs again to replace both with this position's order.
            OrderViewHolder holder = (OrderViewHolder) convertView.getTag();
            holder.bind(orders.get(position));
        }
        return convertView;
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's activity and
     * presenters. One holder lives for each inflated row and is rebound each time the row is
     * reused.
     */
    public class OrderViewHolder {
        @BindView(R.id.rl_orders_container)
        RelativeLayout rlrdersContainer;
        @BindView(R.id.ll_operation)
        LinearLayout lloperation;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.bt_company_service_phone)
        TextView tvServicePhone;
        @BindView(R.id.tv_order_status)
        TextView orderStatus;
        @BindView(R.id.iv_company_icon)
        ImageView ivCompanyIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_car_board_num)
        TextView carBoardNum;
        @BindView(R.id.tv_award_money)
        TextView awardMoney;
        @BindView(R.id.tv_insure_price)
        TextView tvInsurePrice;
        @BindView(R.id.traffic_coerce_insure)
        TextView trafficInsureTime;
        @BindView(R.id.commerce_insure)
        TextView commInsureTime;
        @BindView(R.id.cancel_order)
        Button cancelOrder;
        @BindView(R.id.close_order)
        Button closeOrder;
        @BindView(R.id.audit_data)
        Button auditData;
        @BindView(R.id.urge_order)
        Button urgeOrder;
        @BindView(R.id.btn_to_payment)
        Button toPayment;
        @BindView(R.id.btn_to_verify_insure)
        Button toVerifyInsure;
        @BindView(R.id.upload_data)
        Button uploadData;
        @BindView(R.id.contact_buyer)
        Button contactBuyer;
        @BindView(R.id.contact_seller)
        Button contactSeller;
        @BindView(R.id.create_order_fail)
        Button createOrderFail;
        @BindView(R.id.see_data)
        Button seeData;
        @BindView(R.id.input_insure_orders)
        Button inputOrders;
        @BindView(R.id.btn_input_express_waybill)
        Button inputExpressWaybill;
        @BindView(R.id.ll_insure_time)
        View ll_insure_time;

        /**
         * The row's context. It is used for strings, colors, analytics events, Glide and starting
         * activities.
         */
        Context context;

        private View itemView;

        public OrderViewHolder(View itemView) {
            this.itemView = itemView;
            context = itemView.getContext();
            // Fills every @BindView field from itemView. Those fields are null until this call
            // returns, so nothing may touch them earlier.
            ButterKnife.bind(this, itemView);

        }

        /**
         * resetViews runs first because a recycled row keeps the visibility, styles and texts of
         * its last order. The role branch then shows only what this order needs, the shared texts
         * follow, and every listener is set again, each capturing this insureOrder.
         */
        public void bind(final InsureOrder insureOrder) {
            resetViews();

            // Buyer branch. It hides the insurance-period block and shows the price and reward,
            // which the offerMode methods may change again. An offerMode other than 1 or 2 shows
            // no buttons, because resetViews left all of them hidden.
            if (!UserSession.getInstance().isSeller()) {
                ll_insure_time.setVisibility(View.GONE);
                tvInsurePrice.setVisibility(View.VISIBLE);
                awardMoney.setVisibility(View.VISIBLE);
                // The price shows only for a positive amountPaid, formatted as cents through
                // MoneyUtil. Zero or a negative amount shows the fixed placeholder text instead.
                if (insureOrder.amountPaid > 0) {
                    tvInsurePrice.setVisibility(View.VISIBLE);
                    tvInsurePrice.setText(String.format(context.getString(R.string.insure_price), MoneyUtil.formatCent((long) insureOrder.amountPaid)));
                } else {
                    tvInsurePrice.setText("保费 : 暂无");
                }
                // An empty commission makes the reward INVISIBLE, not GONE, so it still takes its
                // space in the row. For example, offerMode 1 with status 1 and subStatus 0 later
                // makes it VISIBLE again, and it then shows the empty text left by resetViews.
                if (!StringUtils.isEmpty(insureOrder.commission)) {
                    awardMoney.setVisibility(View.VISIBLE);
                    awardMoney.setText(insureOrder.commission);
                } else {
                    awardMoney.setVisibility(View.INVISIBLE);
                }
                switch (insureOrder.offerMode) {
                    case 1:
                        bindBuyerOfferOneButtons(insureOrder);
                        break;
                    case 2:
                        bindBuyerOfferTwoButtons(insureOrder);
                        break;
                }
            } else {//seller
                // Seller branch. It shows the insurance-period block and removes the price and
                // reward from the layout entirely with GONE. ll_insure_time is set on both
                // branches, which is why resetViews need not touch it.
                ll_insure_time.setVisibility(View.VISIBLE);
                tvInsurePrice.setVisibility(View.GONE);
                awardMoney.setVisibility(View.GONE);

                switch (insureOrder.offerMode) {
                    case 1:
                        bindSellerOfferOneButtons(insureOrder);
                        break;

                    case 2:
                        bindSellerOfferTwoButtons(insureOrder);
                        break;
                }
            }

            // A null company name or phone becomes empty text, so a stale value from the reset row
            // never shows through.
            tvCompanyName.setText(insureOrder.companyName == null ? "" : insureOrder.companyName);
            tvServicePhone.setText(insureOrder.serverPhone == null ? "" : insureOrder.serverPhone);

            String status;
            // desc is the default status text. A status of 3 with subStatus 0 is always shown with
            // a fixed label, whatever desc holds. This runs after the role methods, so it sets the
            // final text of orderStatus.
            if (TextUtils.isEmpty(insureOrder.desc)) {
                status = "";
            } else {
                status = insureOrder.desc;
            }

            if (insureOrder.status == 3 && insureOrder.subStatus == 0) {
                status = "已出单";
            }

            orderStatus.setText(status);
            // Glide loads the logo into the icon. resetViews cleared the old bitmap first, so the
            // previous order's logo is not left showing while the new one loads.
            Glide.with(context).load(insureOrder.logo).into(ivCompanyIcon);
            tvName.setText(insureOrder.carOwnerName == null ? "" : insureOrder.carOwnerName);
            carBoardNum.setText(insureOrder.carNo == null ? "" : insureOrder.carNo);
            // Each policy-period line needs both a start and an end date. If either is empty the
            // line is hidden, and resetViews makes it visible again for the next bind.
            if (!TextUtils.isEmpty(insureOrder.getCompulsorySt()) && !TextUtils.isEmpty(insureOrder.getCompulsoryEt())) {
                trafficInsureTime.setText(String.format(context.getString(R.string.traffic_coerce_insure),
                        insureOrder.getCompulsorySt(), insureOrder.getCompulsoryEt()));
            } else {
                trafficInsureTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(insureOrder.getCommercialSt()) && !TextUtils.isEmpty(insureOrder.getCommercialEt())) {
                commInsureTime.setText(String.format(context.getString(R.string.commerce_insure),
                        insureOrder.getCommercialSt(), insureOrder.getCommercialEt()));
            } else {
                commInsureTime.setVisibility(View.GONE);
            }
            /**
             * 按钮点击事件
             * */
            cancelOrder.setOnClickListener(view -> onCancelClick(insureOrder, view));
//            关闭订单
            closeOrder.setOnClickListener(view -> onCloseClick(insureOrder, view));
//           上传资料
            uploadData.setOnClickListener(view -> onUploadDataClick(insureOrder, view));
//            审核资料
            auditData.setOnClickListener(view -> onAuditDataClick(insureOrder, view));
//           催促出单
            urgeOrder.setOnClickListener(view -> onReminderSellerClick(insureOrder, view));
//去付款
            toPayment.setOnClickListener(view -> onPayClick(insureOrder, view));
//            核实报价
            toVerifyInsure.setOnClickListener(view -> onCheckDetailClick(insureOrder, view));
//           和买家交流
            contactBuyer.setOnClickListener(view -> onChatToBuyerClick(insureOrder, view));
//           和卖家交流
            contactSeller.setOnClickListener(view -> onChatToSellerClick(insureOrder, view));
//            电话保险公司
            tvServicePhone.setOnClickListener(view -> onCallCompanyClick(insureOrder, view));
//            出单失败
            createOrderFail.setOnClickListener(new View.OnClickListener() {
                // Marking issuance as failed asks for confirmation first, then reports it through
                // the presenter.
                @Override
                public void onClick(View v) {
                    // Marking issuance as failed goes through a confirm dialog hosted by the
                    // adapter's activity. The lambda carries the order captured by this bind.
                    UmengAnalytics.onEvent(context, "orderlist_clickIssueInsureOrderFail");
                    DialogHelper.showConfirmDialog(activity, context.getString(R.string.tv_confirm), context.getString(R.string.tv_confirm_output_order_fail), dialog -> onConfirm(insureOrder, dialog));
                }

                // The presenter is called before the dialog is dismissed, the same order the close
                // and cancel dialogs use.
                void onConfirm(InsureOrder insureOrder, Dialog d) {
                    presenter.issueOrderFail(insureOrder.orderId);
                    d.dismiss();
                }

            });
//查看资料
            seeData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.onEvent(context, "orderlist_clickViewData");
                    // The order id comes from the order this listener captured, not from the row's
                    // current position.
                    SeeDataActivity.start(context, insureOrder.orderId);
                }
            });
            inputOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.onEvent(context, "orderlist_clickIssueInsureOrder");
                    // insureTag travels with the order id, so the upload screen receives both
                    // values from this order.
                    UploadInsureOrderActivity.startWithTag(context, insureOrder.orderId, insureOrder.insureTag);
                }
            });
//            录入运单号
            inputExpressWaybill.setOnClickListener(view -> onChangeWaybillClick(insureOrder, view));
//            点击头的跳转
            rlrdersContainer.setOnClickListener(view -> onOrderDetailClick(insureOrder, view));
        }

        /**
         * The row handlers share one shape: they log an analytics event, then act on the order
         * captured when bind set the listener.
         */
        final void onCancelClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickCancelInsureOrder");
            // The confirm dialog and the presenter call are in the adapter's confirmCancelOrder,
            // which rows share.
            confirmCancelOrder(insureOrder.orderId);
        }

        final void onCloseClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickCloseInsureOrder");
            confirmCloseOrder(insureOrder.orderId);
        }

        final void onUploadDataClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickUploadData");
            UploadDataActivity.start(context, insureOrder.orderId);
        }

        final void onAuditDataClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickAuditData");
            AuditDataActivity.start(context, insureOrder.orderId);
        }

        final void onReminderSellerClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickReminderSeller");
            // The seller is dialled only when sellerPhone is non-empty, but the event is logged
            // either way. ACTION_DIAL opens the dialer with the number filled in and does not
            // place the call. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
            // not an activity.
            if (!TextUtils.isEmpty(insureOrder.sellerPhone)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + insureOrder.sellerPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        final void onPayClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickPayInsureOrder");
            // The pay flow starts by asking payPresenter for the payment modes of this order.
            // Nothing else changes in the row here.
            payPresenter.loadPayMode(insureOrder.orderId);
        }

        final void onCheckDetailClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickCheckInsureOrder");
            InsureOrderDetailActivity.start(context, insureOrder.orderId);
        }

        final void onChatToBuyerClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickChatToBuyer");
            // The chat peer is the order's userId turned into a string. The seller chat below uses
            // sellerId in the same way.
            ImManager.openChat(context, String.valueOf(insureOrder.userId));
        }

        final void onChatToSellerClick(InsureOrder insureOrder, View view) {
            UmengAnalytics.onEvent(context, "orderlist_clickChatToSeller");
            ImManager.openChat(context, String.valueOf(insureOrder.sellerId));
        }

        final void onCallCompanyClick(InsureOrder insureOrder, View view) {
            // Unlike the other handlers, this one logs its event only when there is a number to
            // dial.
            if (!TextUtils.isEmpty(insureOrder.serverPhone)) {
                UmengAnalytics.onEvent(context, "orderlist_clickCallInsureCompany");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + insureOrder.serverPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        final void onChangeWaybillClick(InsureOrder insureOrder, View view) {
            // hasDeliveryOrder is passed to the waybill screen too, matching the input or update
            // label that the seller methods chose for this button.
            ChangeExpressWaybillActivity.start(context, insureOrder.hasDeliveryOrder, insureOrder.orderId);
        }

        final void onOrderDetailClick(InsureOrder insureOrder, View v) {
            UmengAnalytics.onEvent(context, "orderlist_pushToInsureOrderDetail");
            // Opens the same detail screen as the verify-quote button, here reached by tapping the
            // row's header container.
            InsureOrderDetailActivity.start(context, insureOrder.orderId);
        }

        /**
         * Seller with offerMode 1. Only status 3 with subStatus 0 shows anything: the view-data
         * button, plus the waybill button for an insurance-area company account. Every other pair
         * keeps all buttons hidden by resetViews.
         */
        private void bindSellerOfferOneButtons(InsureOrder io) {
            switch (io.status) {
                case 3:
                    switch (io.subStatus) {
                        case 0:
                            seeData.setVisibility(View.VISIBLE);
                            if (UserSession.getInstance().isInsuranceAreaCompany()) {
                                inputExpressWaybill.setVisibility(View.VISIBLE);
                                // The label is chosen by hasDeliveryOrder: 0 gives input_express
                                // and any other value gives update_express. For example,
                                // hasDeliveryOrder 1 shows update_express.
                                if (io.hasDeliveryOrder == 0) {
                                    inputExpressWaybill.setText(R.string.input_express);
                                } else {
                                    inputExpressWaybill.setText(R.string.update_express);
                                }
                            }
                            break;
                    }
                    break;
            }
        }

        /**
         * Seller with offerMode 2. The buyer chat button shows for every listed pair: status 0
         * with subStatus 31 to 35, status 1 with 0, status 2 with 36 to 40, and status 3 with 0.
         * Pairs outside these show no buttons. Close appears for 0/32, 0/33, 1/0 and 2/40, and
         * issue-failed appears for 2/36 to 2/39.
         */
        private void bindSellerOfferTwoButtons(InsureOrder io) {
            switch (io.status) {
                case 0:
                    switch (io.subStatus) {
                        case 31:
                            contactBuyer.setVisibility(View.VISIBLE);

                            break;
                        case 32:
                            closeOrder.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);

                            break;

                        case 33:
                            closeOrder.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);

                            break;
                        case 34:
                            contactBuyer.setVisibility(View.VISIBLE);
                            break;
                        case 35:
                            contactBuyer.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 1:
                    switch (io.subStatus) {
                        case 0:
                            closeOrder.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);

                            break;
                    }
                    break;
                case 2:
                    switch (io.subStatus) {
                        case 36:
                            orderStatus.setText(io.desc);
                            createOrderFail.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);

                            break;

                        case 37:
                            auditData.setVisibility(View.VISIBLE);
                            // The pressed style gives the audit button the accent color and the
                            // pressed background, setting it apart from the grey normal buttons
                            // beside it.
                            setPressedStyle(auditData);
                            createOrderFail.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);

                            break;
                        case 38:
                            createOrderFail.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);
                            break;
                        case 39:
                            // subStatus 39 is the only seller case that shows the highlighted
                            // issue-policy button, alongside view data and issue-failed.
                            inputOrders.setVisibility(View.VISIBLE);
                            setPressedStyle(inputOrders);
                            createOrderFail.setVisibility(View.VISIBLE);
                            seeData.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);
                            break;
                        case 40:
                            closeOrder.setVisibility(View.VISIBLE);
                            contactBuyer.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;

                case 3:
                    switch (io.subStatus) {
                        case 0:
                            contactBuyer.setVisibility(View.VISIBLE);
                            // Same waybill rule as offerMode 1: the button shows only for an
                            // insurance-area company, with its label chosen by hasDeliveryOrder.
                            if (UserSession.getInstance().isInsuranceAreaCompany()) {
                                inputExpressWaybill.setVisibility(View.VISIBLE);
                                if (io.hasDeliveryOrder == 0) {
                                    inputExpressWaybill.setText(R.string.input_express);
                                } else {
                                    inputExpressWaybill.setText(R.string.update_express);
                                }
                            }
                            break;
                    }
                    break;
            }
        }

        /**
         * resetViews does not reset ll_insure_time or uploadData's text. The waybill button is
         * hidden here and shown again only by the seller bind methods, and the "修改资料" label set
         * for subStatus 38 carries over to reused rows.
         */
        private void resetViews() {
            // Clears every text and the icon, and returns each button to hidden with the normal
            // style, undoing whatever the previous order set on a recycled row.
            tvCompanyName.setText("");
            tvServicePhone.setText("");
            orderStatus.setText("");

            ivCompanyIcon.setImageBitmap(null);

            tvName.setText("");
            carBoardNum.setText("");
            awardMoney.setText("");
            tvInsurePrice.setText("");

            trafficInsureTime.setText("");
            // The period lines are made visible again because bind hides them whenever dates are
            // missing. Without this, a row reused from such an order would stay hidden.
            trafficInsureTime.setVisibility(View.VISIBLE);

            commInsureTime.setText("");
            commInsureTime.setVisibility(View.VISIBLE);

            // The whole operation bar comes back here, because buyer offerMode 1 with status 3
            // hides it.
            lloperation.setVisibility(View.VISIBLE);

            cancelOrder.setVisibility(View.GONE);
            setNormalStyle(cancelOrder);

            closeOrder.setVisibility(View.GONE);
            setNormalStyle(closeOrder);

            uploadData.setVisibility(View.GONE);
            setNormalStyle(uploadData);

            auditData.setVisibility(View.GONE);
            setNormalStyle(auditData);

            toPayment.setVisibility(View.GONE);
            setNormalStyle(toPayment);

            toVerifyInsure.setVisibility(View.GONE);
            setNormalStyle(toVerifyInsure);

            contactBuyer.setVisibility(View.GONE);
            setNormalStyle(contactBuyer);

            contactSeller.setVisibility(View.GONE);
            setNormalStyle(contactSeller);

            urgeOrder.setVisibility(View.GONE);
            setNormalStyle(urgeOrder);

            createOrderFail.setVisibility(View.GONE);
            setNormalStyle(createOrderFail);

            seeData.setVisibility(View.GONE);
            setNormalStyle(seeData);

            inputOrders.setVisibility(View.GONE);
            setNormalStyle(inputOrders);

            inputExpressWaybill.setVisibility(View.GONE);
        }

        /**
         * The normal, pressed and disabled styles each set color, background and enabled state
         * together, so applying one fully replaces another. Only the disabled style turns clicks
         * off, because a disabled view does not fire its click listener.
         */
        private void setNormalStyle(TextView textView) {
            textView.setTextColor(ResourceUtils.getColor(context, R.color.grey_font));
            textView.setBackgroundResource(R.drawable.shape_bg_btn_square_normal);
            textView.setEnabled(true);
        }

        private void setPressedStyle(TextView textView) {
            textView.setTextColor(ResourceUtils.getColor(context, R.color.colorAccent));
            textView.setBackgroundResource(R.drawable.shape_bg_btn_square_press);
            textView.setEnabled(true);
        }

        private void setDisabledStyle(TextView textView) {
            textView.setTextColor(ResourceUtils.getColor(context, R.color.grey_font));
            textView.setBackgroundResource(R.drawable.shape_bg_btn_square_disable);
            textView.setEnabled(false);
        }

        /**
         * Buyer with offerMode 1. Status 0 shows cancel for subStatus 31 to 35, disabled at 31 and
         * 34. It also shows verify-quote at 33 (pressed) and at 35 (disabled). Status 1 with
         * subStatus 0 shows cancel and a highlighted pay button. Status 2 with 36 shows a
         * highlighted upload button. Status 3 hides the operation bar whatever the subStatus.
         */
        private void bindBuyerOfferOneButtons(InsureOrder io) {
            inputExpressWaybill.setVisibility(View.GONE);
            switch (io.status) {
                case 0:
                    switch (io.subStatus) {
                        case 31:
                            cancelOrder.setVisibility(View.VISIBLE);
                            setDisabledStyle(cancelOrder);

                            break;
                        case 32:
                            cancelOrder.setVisibility(View.VISIBLE);
                            cancelOrder.setVisibility(View.VISIBLE);

                            break;
                        case 33:
                            cancelOrder.setVisibility(View.VISIBLE);
                            toVerifyInsure.setVisibility(View.VISIBLE);
                            setPressedStyle(toVerifyInsure);

                            break;
                        case 34:
                            cancelOrder.setVisibility(View.VISIBLE);
                            setDisabledStyle(cancelOrder);

                            break;
                        case 35:
                            cancelOrder.setVisibility(View.VISIBLE);
                            toVerifyInsure.setVisibility(View.VISIBLE);
                            setDisabledStyle(toVerifyInsure);
                            break;
                    }
                    break;
                case 1:
                    switch (io.subStatus) {
                        case 0:
                            cancelOrder.setVisibility(View.VISIBLE);
                            toPayment.setVisibility(View.VISIBLE);
                            setPressedStyle(toPayment);
                            // Price and reward are shown again even if the commission check in
                            // bind made the reward INVISIBLE.
                            awardMoney.setVisibility(View.VISIBLE);
                            tvInsurePrice.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 2:
                    switch (io.subStatus) {
                        case 36:
                            uploadData.setVisibility(View.VISIBLE);
                            setPressedStyle(uploadData);

                            break;
                    }
                    break;
                case 3:
                    lloperation.setVisibility(View.GONE);
                    switch (io.subStatus) {
                        case 0:

                            break;
                    }
                    break;
            }
        }

        /**
         * Buyer with offerMode 2. The seller chat button shows for every listed pair. Status 0
         * with 31 adds a reminder button that dials the seller, beside a disabled cancel. Status 0
         * with 34 shows only chat. Status 2 covers subStatus 36 to 40, with upload at 36 and,
         * relabelled, at 38.
         */
        private void bindBuyerOfferTwoButtons(InsureOrder io) {
            inputExpressWaybill.setVisibility(View.GONE);
            switch (io.status) {
                case 0:
                    switch (io.subStatus) {
                        case 31:
                            cancelOrder.setVisibility(View.VISIBLE);
                            setDisabledStyle(cancelOrder);
                            urgeOrder.setVisibility(View.VISIBLE);
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 32:
                            cancelOrder.setVisibility(View.VISIBLE);
                            toVerifyInsure.setVisibility(View.VISIBLE);
                            setDisabledStyle(toVerifyInsure);
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 33:
                            cancelOrder.setVisibility(View.VISIBLE);
                            toVerifyInsure.setVisibility(View.VISIBLE);
                            setPressedStyle(toVerifyInsure);
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 34:
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 35:
                            cancelOrder.setVisibility(View.VISIBLE);
                            toVerifyInsure.setVisibility(View.VISIBLE);
                            setDisabledStyle(toVerifyInsure);
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 1:
                    switch (io.subStatus) {
                        case 0:
                            cancelOrder.setVisibility(View.VISIBLE);
                            toPayment.setVisibility(View.VISIBLE);
                            setPressedStyle(toPayment);
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                    }
                    // These lines sit outside the inner switch, so any status 1 order shows the
                    // price and reward whatever its subStatus. For example, status 1 with
                    // subStatus 5 shows no buttons but still shows both views.
                    awardMoney.setVisibility(View.VISIBLE);
                    tvInsurePrice.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    switch (io.subStatus) {
                        case 36:

                            uploadData.setVisibility(View.VISIBLE);
                            setPressedStyle(uploadData);
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 37:
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 38:
                            uploadData.setVisibility(View.VISIBLE);
                            uploadData.setText("修改资料");
                            setPressedStyle(uploadData);
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 39:
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                        case 40:
                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 3:
                    switch (io.subStatus) {
                        case 0:

                            contactSeller.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * The close action calls presenter.closeOrder after confirmation, and the dialog is dismissed
     * only after that call returns.
     */
    public void confirmCloseOrder(final long orderId) {
        // Called from a row's close handler. orderId is boxed to Long for presenter.closeOrder,
        // while the cancel path passes the primitive long.
        DialogHelper.showConfirmDialog(activity, activity.getString(R.string.tv_confirm),
                activity.getString(R.string.tv_close_insure_order),
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        presenter.closeOrder(Long.valueOf(orderId));
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The cancel action calls presenter.cancelOrder after confirmation. The dialog text is
     * tv_cancel_insure_order.
     */
    public void confirmCancelOrder(final long orderId) {
        // Called from a row's cancel handler. The strings come from the activity because this runs
        // at adapter level, outside any row.
        DialogHelper.showConfirmDialog(activity, activity.getString(R.string.tv_confirm), activity.getString(R.string.tv_cancel_insure_order),
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        presenter.cancelOrder(orderId);
                        dialog.dismiss();
                    }
                });
    }

}
