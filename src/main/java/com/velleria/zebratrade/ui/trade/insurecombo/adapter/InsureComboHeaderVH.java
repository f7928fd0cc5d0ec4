/*
 * Shows one section header string in the combo list. The 附加险 header also gets extra top spacing,
 * and every header is made non-clickable.
 */
package com.velleria.zebratrade.ui.trade.insurecombo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.base.InsureApplication;

public class InsureComboHeaderVH extends ComboViewHolder {
    @BindView(R.id.comboBaseItem)
    TextView comboBaseItemText;

    public InsureComboHeaderVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(int position, String item) {
        // 附加险的头部增加顶部间距
        if ("附加险".equals(item)) {
            int items_top = (int) ResourceUtils.getDimension2(InsureApplication.getAppContext(), R.dimen.item_margin_top);
            // The cast assumes the item view sits in a LinearLayout parent. The dimension is added
            // to the current top margin rather than replacing it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + items_top, params.rightMargin, params.bottomMargin);
            itemView.setLayoutParams(params);
        }
        comboBaseItemText.setText(item);
        // Header rows take no taps, unlike the option rows beside them.
        itemView.setClickable(false);
    }
}
