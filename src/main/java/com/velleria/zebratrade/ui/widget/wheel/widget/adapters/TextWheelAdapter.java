/*
 * Base adapter for wheel pickers. It inflates one layout per item, puts the item's text into its
 * TextView, and sets the text size to maxTextSize for the current index and minTextSize for the
 * rest. Subclasses supply getItemsCount and getItemText. It also records each TextView it fills,
 * so callers can resize them when the selection changes.
 */
package com.velleria.zebratrade.ui.widget.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮适配器：每一项是一个布局中的TextView，当前项用大字号，其余用小字号
 */
public abstract class TextWheelAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Decides which item gets the large text size the next time it is bound; it does not move the
     * wheel.
     */
    private int currentIndex;
    private int maxTextSize;
    private int minTextSize;
    /**
     * Grows as TextViews are first bound and is never pruned, so it holds every TextView the
     * adapter has filled, including recycled ones.
     */
    private ArrayList<View> itemViews = new ArrayList<View>();
    private List<DataSetObserver> dataSetObservers;

    protected TextWheelAdapter(Context context, int itemResource, int itemTextResource,
                               int currentIndex, int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 返回某一项显示的文字
     */
    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * 已创建的各项文字控件（TextView）
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..count-1 returns null and never reaches getItemText.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A recycled view is reused as is; otherwise a new one is inflated from itemResourceId.
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText(getItemText(index));
            textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
            // The contains check keeps a reused TextView from being listed twice.
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            // Empty items reuse the item layout with blank text, so padding rows take the same
            // height as real rows.
            textView.setText("");
        }
        return convertView;
    }

    private TextView getTextView(View view) {
        // A text resource id of 0 means the layout root itself is the TextView.
        if (itemTextResourceId == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        View textView = view.findViewById(itemTextResourceId);
        // When the id is missing or points to some other view type, null is returned and the item
        // is left without text.
        return textView instanceof TextView ? (TextView) textView : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The observer list is created on the first registration.
        if (dataSetObservers == null) {
            dataSetObservers = new LinkedList<DataSetObserver>();
        }
        dataSetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (dataSetObservers != null) {
            dataSetObservers.remove(observer);
        }
    }
}
