/*
 * Base row holder that keeps the row's root view, which InsureComboAdapter.getView returns.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.view.View;

public class ComboViewHolder {
    protected View itemView;

    public ComboViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
