/*
 * Binds the order row holder to its views and later releases them. bind looks up each view the
 * holder declares in the row's view tree by id. It casts the view to the field's type, stores it
 * on the holder, and returns an unbinder tied to that same holder. The unbinder is the only object
 * that undoes this work: unbind nulls the same set of fields that bind filled, then drops its
 * holder reference. bind and clearFields must therefore list the same fields.
 * ButterKnife.bind(this, itemView) in the holder's constructor is the call that leads here.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.velleria.zebratrade.R;

public class ShowOrderListAdapger$OrderViewHolder$$ViewBinder<T extends ShowOrderListAdapger.OrderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the same target that the fields are
    // written to. If a required lookup fails partway through, bind throws and this unbinder is
    // never returned.
    OrderViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines finds a view with a required lookup, which fails when the id is absent
    // from the inflated layout, then casts it to the field's declared type. The quoted text names
    // the field in that error. The shared view local is reassigned for every pair.
    view = finder.findRequiredView(source, R.id.ll_operation, "field 'lloperation'");
    target.lloperation = finder.castView(view, R.id.ll_operation, "field 'lloperation'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.bt_company_service_phone, "field 'tvServicePhone'");
    target.tvServicePhone = finder.castView(view, R.id.bt_company_service_phone, "field 'tvServicePhone'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.tv_order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.iv_company_icon, "field 'ivCompanyIcon'");
    target.ivCompanyIcon = finder.castView(view, R.id.iv_company_icon, "field 'ivCompanyIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_car_board_num, "field 'carBoardNum'");
    target.carBoardNum = finder.castView(view, R.id.tv_car_board_num, "field 'carBoardNum'");
    view = finder.findRequiredView(source, R.id.tv_award_money, "field 'awardMoney'");
    target.awardMoney = finder.castView(view, R.id.tv_award_money, "field 'awardMoney'");
    view = finder.findRequiredView(source, R.id.tv_insure_price, "field 'tvInsurePrice'");
    target.tvInsurePrice = finder.castView(view, R.id.tv_insure_price, "field 'tvInsurePrice'");
    view = finder.findRequiredView(source, R.id.ll_insure_time, "field 'll_insure_time'");
    // ll_insure_time is declared as a plain View, so the found view is stored as it is, with no
    // cast.
    target.ll_insure_time = view;
    view = finder.findRequiredView(source, R.id.traffic_coerce_insure, "field 'trafficInsureTime'");
    target.trafficInsureTime = finder.castView(view, R.id.traffic_coerce_insure, "field 'trafficInsureTime'");
    view = finder.findRequiredView(source, R.id.commerce_insure, "field 'commInsureTime'");
    target.commInsureTime = finder.castView(view, R.id.commerce_insure, "field 'commInsureTime'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder'");
    target.cancelOrder = finder.castView(view, R.id.cancel_order, "field 'cancelOrder'");
    view = finder.findRequiredView(source, R.id.close_order, "field 'closeOrder'");
    target.closeOrder = finder.castView(view, R.id.close_order, "field 'closeOrder'");
    view = finder.findRequiredView(source, R.id.audit_data, "field 'auditData'");
    target.auditData = finder.castView(view, R.id.audit_data, "field 'auditData'");
    view = finder.findRequiredView(source, R.id.urge_order, "field 'urgeOrder'");
    target.urgeOrder = finder.castView(view, R.id.urge_order, "field 'urgeOrder'");
    view = finder.findRequiredView(source, R.id.btn_to_payment, "field 'toPayment'");
    target.toPayment = finder.castView(view, R.id.btn_to_payment, "field 'toPayment'");
    view = finder.findRequiredView(source, R.id.btn_to_verify_insure, "field 'toVerifyInsure'");
    target.toVerifyInsure = finder.castView(view, R.id.btn_to_verify_insure, "field 'toVerifyInsure'");
    view = finder.findRequiredView(source, R.id.upload_data, "field 'uploadData'");
    target.uploadData = finder.castView(view, R.id.upload_data, "field 'uploadData'");
    view = finder.findRequiredView(source, R.id.contact_buyer, "field 'contactBuyer'");
    target.contactBuyer = finder.castView(view, R.id.contact_buyer, "field 'contactBuyer'");
    view = finder.findRequiredView(source, R.id.contact_seller, "field 'contactSeller'");
    target.contactSeller = finder.castView(view, R.id.contact_seller, "field 'contactSeller'");
    view = finder.findRequiredView(source, R.id.create_order_fail, "field 'createOrderFail'");
    target.createOrderFail = finder.castView(view, R.id.create_order_fail, "field 'createOrderFail'");
    view = finder.findRequiredView(source, R.id.see_data, "field 'seeData'");
    target.seeData = finder.castView(view, R.id.see_data, "field 'seeData'");
    view = finder.findRequiredView(source, R.id.input_insure_orders, "field 'inputOrders'");
    target.inputOrders = finder.castView(view, R.id.input_insure_orders, "field 'inputOrders'");
    view = finder.findRequiredView(source, R.id.btn_input_express_waybill, "field 'inputExpressWaybill'");
    target.inputExpressWaybill = finder.castView(view, R.id.btn_input_express_waybill, "field 'inputExpressWaybill'");
    // The holder declares this container first, but it is bound last here. The lookups are
    // independent of one another, so their order does not change the result.
    view = finder.findRequiredView(source, R.id.rl_orders_container, "field 'rlrdersContainer'");
    target.rlrdersContainer = finder.castView(view, R.id.rl_orders_container, "field 'rlrdersContainer'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own unbinder subtype. bind returns
   * whatever this method produces.
   */
  protected OrderViewHolderUnbinder<T> createUnbinder(T target) {
    return new OrderViewHolderUnbinder<>(target);
  }

  /**
   * Keeps one holder until the first unbind and forgets it afterwards, which makes each unbinder
   * single-use.
   */
  protected static class OrderViewHolderUnbinder<T extends ShowOrderListAdapger.OrderViewHolder> implements Unbinder {
    private T target;

    protected OrderViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, because clearFields needs the target
      // to reach them.
      clearFields(target);
      target = null;
    }

    /**
     * Nulls the same 26 fields that bind assigns, so the holder stops referencing the row's views.
     * A field added to bind must be added here too.
     */
    protected void clearFields(T target) {
      target.lloperation = null;
      target.tvCompanyName = null;
      target.tvServicePhone = null;
      target.orderStatus = null;
      target.ivCompanyIcon = null;
      target.tvName = null;
      target.carBoardNum = null;
      target.awardMoney = null;
      target.tvInsurePrice = null;
      target.ll_insure_time = null;
      target.trafficInsureTime = null;
      target.commInsureTime = null;
      target.cancelOrder = null;
      target.closeOrder = null;
      target.auditData = null;
      target.urgeOrder = null;
      target.toPayment = null;
      target.toVerifyInsure = null;
      target.uploadData = null;
      target.contactBuyer = null;
      target.contactSeller = null;
      target.createOrderFail = null;
      target.seeData = null;
      target.inputOrders = null;
      target.inputExpressWaybill = null;
      target.rlrdersContainer = null;
    }
  }
}
