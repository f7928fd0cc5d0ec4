/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager; it calls onShow after more than
 * 20 pixels of downward scrolling and onHide after more than 20 pixels upward or on reaching the
 * first item. controlsVisible flips with each call, so each callback fires once per change.
 */
package com.velleria.zebratrade.ui.trade.index.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (firstVisibleItem == 0) {
            if (!controlsVisible) {
                onHide();
                controlsVisible = true;
            }
        } else {
            // The check uses distance gathered on earlier calls: from the visible state, dy of 15
            // then 10 reaches 25, and onShow fires on the next callback.
            if (scrolledDistance > 20 && controlsVisible) {
                onShow();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -20 && !controlsVisible) {
                onHide();
                controlsVisible = true;
                scrolledDistance = 0;
            }
        }
        // Only accumulate scrolling in the direction that can toggle the current state
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onShow();

    public abstract void onHide();
}
