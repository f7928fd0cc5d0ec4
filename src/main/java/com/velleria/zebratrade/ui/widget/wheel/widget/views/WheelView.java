/*
 * Vertical wheel picker view. It asks a WheelViewAdapter for item views, stacks them in an
 * off-screen LinearLayout around the current item, and draws that layout shifted so the current
 * item sits between two center lines. Dragging builds up scrollingOffset and moves currentItem one
 * item height at a time. On release, justify snaps to the nearest item. A WheelRecycler reuses
 * item views across rebuilds, and changes of currentItem are reported to the changing listeners.
 */
package com.velleria.zebratrade.ui.widget.wheel.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velleria.zebratrade.ui.widget.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：上下拖动选择一项，松手后停在最近的一项上
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not yet known; invalidateWheel clears it so the next getItemHeight measures again.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;

    private WheelViewAdapter viewAdapter;
    private LinearLayout itemsLayout;
    /**
     * The adapter index of the first child in itemsLayout; onDraw uses it to find the current
     * item's row.
     */
    private int firstItem;
    private WheelRecycler recycler = new WheelRecycler(this);

    /**
     * Pixels dragged since the last change of item. A positive value means the content is pulled
     * down and earlier items come into view.
     */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private float lastTouchY;

    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // onChanged keeps the cached views for recycling, while onInvalidated drops them all.
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // Changing the count takes effect at the next measure or item rebuild; nothing is
        // invalidated here.
        visibleItems = count;
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter always clears the cached views, since the old views may not fit the new
        // adapter.
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；超出范围时循环滚轮取模，否则忽略
     */
    public void setCurrentItem(int index) {
        // With no adapter or an empty adapter the call is ignored and currentItem keeps its old
        // value.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                // Cyclic wrapping with 5 items: -2 becomes 3 and 7 becomes 2. Without cycling an
                // out-of-range index is ignored.
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            // The offset is reset so the new item is drawn centered; doScroll saves the offset
            // before calling this for that reason.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            // Listeners run synchronously and only when the index really changes, so setting the
            // same index sends no event.
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycler.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            recycler.recycleItems(itemsLayout, firstItem, new WheelRange());
        }
        // The height is measured again from the rebuilt items at the next layout.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            // The first child's measured height stands for every item, so all item layouts are
            // assumed to be the same height.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        if (itemHeight == 0) {
            // This fallback is not cached; a 250px-tall view with 5 visible items gives 50.
            return getHeight() / visibleItems;
        }
        return itemHeight;
    }

    /**
     * 当前项上下各多取一项，拖动时边缘也有内容
     */
    private WheelRange getItemsRange() {
        // Example with current item 10 and 5 visible items: the first index is 10-2-1 = 7 and the
        // count is 7, covering items 7 to 13.
        int first = currentItem - visibleItems / 2 - 1;
        int count = visibleItems + 2;
        if (itemHeight != 0 && scrollingOffset != 0) {
            // While dragging, the range widens toward the scroll. An offset of 120 with 50px items
            // gives extra 2, so the range starts at 5 and holds 10 items.
            int extra = scrollingOffset / itemHeight;
            first -= extra;
            count += Math.abs(extra) + 1;
        }
        return new WheelRange(first, count);
    }

    private void rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        WheelRange range = getItemsRange();
        if (itemsLayout.getChildCount() > 0) {
            // The recycler drops the children outside the new range and returns the index of the
            // first child it keeps.
            firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        } else {
            firstItem = range.getFirst();
        }
        if (itemsLayout.getChildCount() == 0) {
            // When every child was recycled, the build starts again from the range's first index.
            firstItem = range.getFirst();
        }
        // Earlier items are inserted at the top one at a time, and firstItem moves with them.
        for (int i = firstItem - 1; i >= range.getFirst(); i--) {
            addViewItem(i, true);
            firstItem = i;
        }
        // Later items are appended from just past the last existing child up to the range's last
        // index.
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getLast(); i++) {
            addViewItem(i, false);
        }
    }

    private void addViewItem(int index, boolean first) {
        View view = getItemView(index);
        // A null view, which happens with no adapter or an empty one, is skipped and not added.
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
        }
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                // Outside a non-cyclic range an empty item is returned, so there is blank space
                // above the first item and below the last.
                return viewAdapter.getEmptyItem(recycler.getRecycledItem(), itemsLayout);
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        // In-range items reuse a cached view when the recycler has one.
        return viewAdapter.getItem(index, recycler.getCachedItem(), itemsLayout);
    }

    private void layoutItems(int width) {
        rebuildItems();
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The width is fixed and the height is left open, so the layout's height is the sum of its
        // item heights.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Items are built before the height is chosen so that getItemHeight can read a measured
        // child.
        layoutItems(width);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without an exact height, the view is tall enough for visibleItems rows, capped by an
            // AT_MOST limit.
            height = getItemHeight() * visibleItems;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        layoutItems(getWidth());
        int itemH = getItemHeight();
        canvas.save();
        // With current item 10, firstItem 7, 50px rows and a 250px view, top = 150 + (50-250)/2 =
        // 50. Item 10 starts at y 150 in the layout and so lands at 100 to 150 on screen, between
        // the lines drawn below.
        int top = (currentItem - firstItem) * itemH + (itemH - getHeight()) / 2;
        // Adding scrollingOffset lets the items follow the finger between item changes.
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        int center = getHeight() / 2;
        // The two lines mark the center row, one item height tall.
        canvas.drawLine(0, center - itemH / 2, getWidth(), center - itemH / 2, linePaint);
        canvas.drawLine(0, center + itemH / 2, getWidth(), center + itemH / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            // Events are consumed even when the wheel is disabled or empty, so they do not reach
            // views below.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // The parent is asked not to take the gesture, so a scrolling container does
                    // not steal the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    // The scroll-start event is sent once per drag, at the first move of a
                    // non-zero distance.
                    if (!isScrollingPerformed) {
                        isScrollingPerformed = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollStarted(this);
                        }
                    }
                    // Only whole-pixel moves update lastTouchY, so fractions under one pixel add
                    // up over later events.
                    lastTouchY = event.getY();
                    doScroll(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    // Snapping and the scroll-end event happen only after a real drag; a plain tap
                    // changes nothing.
                    justify();
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollEnded(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 向下拖动（正距离）显示前面的项，向上拖动显示后面的项
     */
    private void doScroll(int delta) {
        int itemH = getItemHeight();
        if (itemH == 0) {
            return;
        }
        scrollingOffset += delta;
        // Example with 50px items, current item 3 and an offset of 120: count is 2, so the wheel
        // moves to item 1 and 20px of offset remain.
        int count = scrollingOffset / itemH;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        if (isCyclic) {
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else if (pos < 0) {
            // Non-cyclic clamping: from item 1 with count 2, pos would be -1, so count is cut to 1
            // and the wheel stops at item 0.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        }
        // setCurrentItem resets scrollingOffset to 0, so the value is saved first and reduced by
        // the items passed.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * itemH;
        // At the first or last item, further pull past the end is dropped, so the wheel does not
        // drift beyond its ends.
        if (!isCyclic && (pos == 0 && scrollingOffset > 0 || pos == itemCount - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * 松手后停到最近的一项
     */
    private void justify() {
        int itemH = getItemHeight();
        // More than half an item height of leftover offset moves one item. With 50px items an
        // offset of 30 is over 25, so a positive offset goes to the previous item.
        if (itemH != 0 && Math.abs(scrollingOffset) > itemH / 2) {
            int target = currentItem + (scrollingOffset > 0 ? -1 : 1);
            int itemCount = viewAdapter.getItemsCount();
            // A non-cyclic wheel at an end stays where it is instead of stepping out of range.
            if (isCyclic || (target >= 0 && target < itemCount)) {
                setCurrentItem(target);
            }
        }
        // The offset is always cleared, so the chosen item is drawn centered after release.
        scrollingOffset = 0;
        invalidate();
    }
}
