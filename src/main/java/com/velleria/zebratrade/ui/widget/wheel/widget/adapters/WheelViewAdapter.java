package com.velleria.zebratrade.ui.widget.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheelView adapter.
 */
public interface WheelViewAdapter {

// Adapter's abstract methods

    /**
     * Get number of items
     *
     * @return the count of wheelView items
     */
    int getItemsCount();

// Layouts
    /**
     * Get a View that displays an item for all
     * backgrounds.
     *
     * @param index   the item index
     * @param convertView the old view to reuse if possible
     * @param parent  the parent that this view will eventually be attached to
     * @return the wheelView item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays an empty view.
     *
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the wheelView item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
