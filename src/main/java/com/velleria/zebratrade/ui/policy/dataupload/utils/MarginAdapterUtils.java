/*
 * Sets a RecyclerView item's margins by view type: a header gets a 13dp top margin, and a footer
 * gets a bottom margin of the height_bottom_actionbar dimension plus 13dp. Any other type,
 * including VIEW_HOOLDER_TYPE_NORMAL, keeps its params unchanged, apart from being reassigned.
 */
package com.velleria.zebratrade.ui.policy.dataupload.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleria.common.util.DensityUtil;
import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;

public class MarginAdapterUtils {
    public interface MarginItemType{
        int VIEW_HOOLDER_TYPE_HEADER = 0x00000001;
        int VIEW_HOOLDER_TYPE_NORMAL = 0x00000002;
        int VIEW_HOOLDER_TYPE_FOOTER = 0x00000003;
    }

    /**
     * 设置headerView footerView的margin
     *
     * @param view
     * @param viewType
     */
    public static void setMargin(View view, int viewType){
        Context context = view.getContext();
        // The view must already hold RecyclerView.LayoutParams or this cast throws; setMargins
        // overwrites all four sides, so a header loses any bottom margin and a footer any top
        // margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        switch (viewType) {
            case MarginItemType.VIEW_HOOLDER_TYPE_HEADER:
                int topMargin = DensityUtil.dip2px(context, 13);
                params.setMargins(0, topMargin, 0, 0);
                break;
            case MarginItemType.VIEW_HOOLDER_TYPE_FOOTER:
                int bottomMargin = (int) ResourceUtils.getDimension2(context, R.dimen.height_bottom_actionbar);
                bottomMargin += DensityUtil.dip2px(context, 13);
                params.setMargins(0, 0, 0, bottomMargin);
                break;
        }

        // Reassigning the params, even the same object, requests a new layout so the changed
        // margins take effect.
        view.setLayoutParams(params);
    }
}
