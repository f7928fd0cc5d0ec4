/*
 * Lays out every adapter row as a vertical child. rowCount records how many leading children came
 * from the adapter, so fillRows can remove exactly those and rebuild them from position 0. A
 * rebuild happens when the adapter is set and whenever it reports a change or an invalidation.
 */
package com.velleria.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 展开全部行的列表（放在ScrollView中或截图时使用）：adapter 的每一行都是它的子 View，
 * 高度为所有行之和；adapter 的行排在最前，addView 加入的 View（如底部提示）排在其后。
 */
public class StretchedListView extends LinearLayout {

    private ListAdapter adapter;

    private int rowCount;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public StretchedListView(Context context) {
        this(context, null);
    }

    public StretchedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    private void fillRows() {
        // This relies on the first rowCount children still being the adapter rows; a view added at
        // an index below rowCount would be removed instead.
        removeViews(0, rowCount);
        rowCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < rowCount; i++) {
            // No convertView is passed, so every row is created anew on each refresh. Inserting at
            // i keeps the rows ahead of views added with addView.
            addView(adapter.getView(i, null, this), i);
        }
    }
}
