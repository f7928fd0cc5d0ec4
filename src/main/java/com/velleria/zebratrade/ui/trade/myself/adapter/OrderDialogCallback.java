/*
 * Turns a DialogHelper confirm into a call on the captured ShowOrderListAdapger$OrderViewHolder$1
 * object: onConfirm passes it the captured InsureOrder together with the dialog that fired, by way
 * of confirmOrder.
 */
package com.velleria.zebratrade.ui.trade.myself.adapter;

import android.app.Dialog;

import com.velleria.zebratrade.data.entities.InsureOrder;
import com.velleria.zebratrade.ui.widget.dialogs.DialogHelper;

final class OrderDialogCallback implements DialogHelper.ConfirmListener {
    private final ShowOrderListAdapger$OrderViewHolder$1 order;
    private final InsureOrder order2;

    private OrderDialogCallback(ShowOrderListAdapger$OrderViewHolder$1 order, InsureOrder order2) {
        this.order = order;
        this.order2 = order2;
    }

    /**
     * The constructor is private, so this factory is the only way in, and the result is typed as
     * DialogHelper.ConfirmListener.
     */
    public static DialogHelper.ConfirmListener create(ShowOrderListAdapger$OrderViewHolder$1 order,
                                                      InsureOrder order2) {
        return new OrderDialogCallback(order, order2);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        order.confirmOrder(order2, dialog);
    }
}
