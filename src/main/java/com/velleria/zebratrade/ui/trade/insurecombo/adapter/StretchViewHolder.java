/*
 * Wraps one item View in a protected field that subclasses read after construction.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.view.View;

/**
 * 模仿RecyclerView ViewHolder 来写
 */
public class StretchViewHolder {
    protected View itemView;
    public StretchViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
