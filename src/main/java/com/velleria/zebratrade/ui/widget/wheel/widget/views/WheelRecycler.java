package com.velleria.zebratrade.ui.widget.wheel.widget.views;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {

    // Cached items
    private List<View> itemsCache;

    // Cached items that are out of wheel scope
    private List<View> outOfRangeCache;

    private WheelView wheel;

    /**
     * Constructor
     *
     * @param wheel the wheel
     */
    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * recycles invisible items.
     *
     * @param items      the items layout
     * @param firstItem  the position of first visible item
     * @param viewRange  the range of views
     * @return the new position of first visible item
     */
    public int recycleItems(LinearLayout items, int firstItem, WheelRange viewRange) {
        int index = firstItem;
        for (int i = 0; i < items.getChildCount();) {
            if (!viewRange.contains(index)) {
                recycleView(items.getChildAt(i), index);
                items.removeViewAt(i);
                if (i == 0) { // first item
                    firstItem++;
                }
            } else {
                i++; // go to next item
            }
            index++;
        }
        return firstItem;
    }

    /**
     * returns the cached view.
     *
     * @return the next cached view, {@code null} if there are no more cached.
     */
    public View getCachedItem() {
        return pollCache(itemsCache);
    }

    /**
     * the cached view that is out of wheel viewing range.
     *
     * @return a cached view that is out of wheel range, or {@code null} if there are no such cached views there.
     */
    public View getRecycledItem() {
        return pollCache(outOfRangeCache);
    }

    /**
     * clear all cached views, then they could be recycled.
     *
     */
    public void clearAll() {
        if (itemsCache != null) {
            itemsCache.clear();
        }
        if (outOfRangeCache != null) {
            outOfRangeCache.clear();
        }
    }

    private List<View> addToCache(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }
        cache.add(view);
        return cache;
    }

    private void recycleView(View view, int index) {
        int count = wheel.getViewAdapter().getItemsCount();
        if ((index < 0 || index >= count) && !wheel.isCyclic()) {
            // View is out of viewing range,
            outOfRangeCache = addToCache(view, outOfRangeCache);
        } else {
            // Item is within range or the wheel is cyclic
            while (index < 0) {
                index += count;
            }
            int itemIndex = index % count;
            itemsCache = addToCache(view, itemsCache);
        }
    }

    /**
     * takes the first view from a list
     *
     * @param cache the cache list
     * @return the view or null when there are no views more
     */
    private View pollCache(List<View> cache) {
        View view = null;
        if (cache != null && cache.size() > 0) {
            view = cache.get(0);
            cache.remove(0);
        }
        return view;
    }
}
