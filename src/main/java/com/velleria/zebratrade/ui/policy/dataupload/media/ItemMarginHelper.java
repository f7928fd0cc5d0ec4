/*
 * Spaces RecyclerView items by position: resolveViewType classifies a position as first, last or
 * middle, and applyItemMargins sets the margins for that class.
 */
package com.velleria.zebratrade.ui.policy.dataupload.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleria.common.util.DensityUtil;
import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;

public class ItemMarginHelper
{
    /**
     * Type 1 gets a 13 dp top margin, and type 3 gets a bottom margin of the bottom action bar
     * height plus 13 dp. Other types keep whatever margins they had. The view's layout params must
     * be RecyclerView.LayoutParams or the cast throws.
     */
    public static void applyItemMargins(View itemView, int viewType)
    {
        Context context = itemView.getContext();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        switch (viewType)
        {
            case 1:
                int headerTopMargin = DensityUtil.dp2px(context, 13.0F);
                layoutParams.setMargins(0, headerTopMargin, 0, 0);
                break;
            case 3:
                int actionbarMargin = (int) ResourceUtils.getDimension2(context, R.dimen.height_bottom_actionbar);
                int footerBottomMargin = actionbarMargin + DensityUtil.dp2px(context, 13.0F);
                layoutParams.setMargins(0, 0, 0, footerBottomMargin);
                break;
        }
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * The first check wins, so with count 1 position 0 is type 1 and never type 3.
     */
    public static int resolveViewType(int position, int count)
    {
        if (position == 0) return 1;
        if (position == count - 1) return 3;
        return 2;
    }

}
