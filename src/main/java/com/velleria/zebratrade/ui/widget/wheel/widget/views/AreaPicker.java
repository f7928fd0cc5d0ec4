/*
 * Shows a popup with two linked wheels, provinces on one and the cities of the chosen province on
 * the other, filled from the static lists in RegionData. The constructor inflates the layout,
 * finds the views, registers this object as change, scroll and click listener for both wheels and
 * both buttons, then fills the province wheel and, through updateCities, the city wheel. Turning
 * the province wheel rebuilds the city adapter and resets the city to the first entry, while
 * turning the city wheel updates selectedCity. Confirm passes selectedProvince and selectedCity to
 * the listener, and both buttons dismiss the popup.
 */
package com.velleria.zebratrade.ui.widget.wheel.widget.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.region.RegionData;
import com.velleria.zebratrade.ui.widget.wheel.widget.adapters.TextWheelAdapter;

import java.util.ArrayList;

/**
 * 选择城市
 */
public class AreaPicker extends PopupWindow implements View.OnClickListener,
        OnWheelChangedListener, OnWheelScrollListener {
    /**
     * Receives the province and city names held at the moment confirm is tapped.
     */
    public static interface OnAreaChangedListener {
        void onAreaSelected(String provinceName, String cityName);
    }

    private Context context;
    private View contentView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private TextView confirmButton;
    private TextView cancelButton;
    private ProvinceCityAdapter provinceAdapter;
    private ProvinceCityAdapter cityAdapter;
    /**
     * Text sizes for the item under the wheel and for all other items, passed to both adapters and
     * applied by highlightItem through TextView.setTextSize, which reads them as scaled pixels.
     */
    private int selectedTextSize = 24;
    private int unselectedTextSize = 14;
    private OnAreaChangedListener addressListener;
    /**
     * Current selection, kept in step with the wheels by updateCities and onChanged and read by
     * onClick.
     */
    protected String selectedProvince, selectedCity;

    public AreaPicker(Context context) {
        this.context = context;
        // Inflated with a null parent, so the width and height set below decide the popup size
        // instead of the root's own layout params.
        contentView = LayoutInflater.from(context).inflate(R.layout.wheel_provice_and_city, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable, together with the two flags below, lets the PopupWindow
        // close on outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(contentView);

        // findViews must run first because bindListeners and initData dereference the wheel and
        // button fields it sets.
        findViews();
        bindListeners();
        initData();
    }

    public void setOnAreaChangedListener(OnAreaChangedListener listener) {
        this.addressListener = listener;
    }

    private void findViews() {
        provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);
    }

    private void bindListeners() {
        provinceWheel.addChangingListener((OnWheelChangedListener) this);
        provinceWheel.addScrollingListener((OnWheelScrollListener) this);
        cityWheel.addChangingListener((OnWheelChangedListener) this);
        cityWheel.addScrollingListener((OnWheelScrollListener) this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initData() {
        // Loads the region tables before any of them is read; the first province and its first
        // city become the default, so both lists must be non-empty here or get(0) throws.
        RegionData.init(context);
        selectedProvince = RegionData.provinceNames.get(0);
        selectedCity = RegionData.citiesByProvince.get(selectedProvince).get(0);
        // The name was taken from index 0, so indexOf finds it there and currentPosition is 0.
        int currentPosition = RegionData.provinceNames.indexOf(selectedProvince);
        provinceAdapter = new ProvinceCityAdapter(context, RegionData.provinceNames, currentPosition, selectedTextSize, unselectedTextSize);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(currentPosition);
        updateCities();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            // The text to enlarge comes from the wheel's current item, not from newValue.
            String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
            highlightItem(currentText, provinceAdapter);
            // After the adapter index is set, updateCities replaces the city adapter and puts the
            // city wheel back on index 0.
            provinceAdapter.setCurrentIndex(wheel.getCurrentItem());
            updateCities();
        }

        if (wheel == cityWheel) {
            int pCurrent = cityWheel.getCurrentItem();
            // Looks the city up by selectedProvince, which updateCities set on the last province
            // change; the index recovered by indexOf equals pCurrent unless the list repeats a
            // name.
            selectedCity = RegionData.citiesByProvince.get(selectedProvince).get(pCurrent);
            cityAdapter.setCurrentIndex(RegionData.citiesByProvince.get(selectedProvince).indexOf(selectedCity));
            String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
            highlightItem(currentText, cityAdapter);
        }
    }

    @Override
    public void onScrollStarted(WheelView wheel) {
    }

    /**
     * Once scrolling stops, the rows now on screen are resized again; the selection fields are
     * left unchanged.
     */
    @Override
    public void onScrollEnded(WheelView wheel) {
        if (wheel == provinceWheel) {
            String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
            highlightItem(currentText, provinceAdapter);
        }

        if (wheel == cityWheel) {
            String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
            highlightItem(currentText, cityAdapter);
        }
    }

    /**
     * Returns without change when either name is empty or the pair is not in RegionData, so a
     * partial or unknown address keeps the current selection.
     */
    public void setSelectedArea(String province, String city) {
        if (StringUtils.isEmpty(province) || StringUtils.isEmpty(city)) {
            return;
        }
        if (RegionData.provinceNames.indexOf(province) == -1) {
            return;
        }
        if (RegionData.citiesByProvince.get(province).indexOf(city) == -1) {
            return;
        }

        this.selectedProvince = province;
        this.selectedCity = city;
        // The city wheel is positioned after the province wheel because a province change through
        // onChanged runs updateCities, which resets the city wheel to index 0.
        provinceWheel.setCurrentItem(RegionData.provinceNames.indexOf(province));
        cityWheel.setCurrentItem(RegionData.citiesByProvince.get(province).indexOf(city));
        provinceAdapter.setCurrentIndex(RegionData.provinceNames.indexOf(province));
        cityAdapter.setCurrentIndex(RegionData.citiesByProvince.get(province).indexOf(city));

    }

    /**
     * Rebuilds the city wheel for the province now under the province wheel: it sets
     * selectedProvince from that index, creates an adapter highlighting index 0, and selects the
     * first city, or an empty string when there are none.
     */
    private void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = RegionData.provinceNames.get(pCurrent);
        ArrayList<String> cities = RegionData.citiesByProvince.get(selectedProvince);
        // A province missing from the map gets an empty list, so the wheel shows no items instead
        // of failing on null.
        if (cities == null) {
            cities = new ArrayList<String>();
        }
        cityAdapter = new ProvinceCityAdapter(context, cities, 0, selectedTextSize, unselectedTextSize);
        cityWheel.setVisibleItems(5);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        if (cities.size() > 0) {
            selectedCity = cities.get(0);
        } else {
            selectedCity = "";
        }
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports the selection; the other registered button, cancel, just closes the
        // popup.
        if (v.getId() == R.id.btn_confirm) {
            addressListener.onAreaSelected(selectedProvince, selectedCity);
        }
        dismiss();
    }

    /**
     * Text adapter over a list of names, drawing each into an item_birth_year row.
     */
    private class ProvinceCityAdapter extends TextWheelAdapter {

        ArrayList<String> items;

        protected ProvinceCityAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize,
                                      int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.items = list;
            // Names are written into the view with id tempValue inside each row.
            setItemTextResource(com.velleria.zebratrade.R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An empty list yields an empty string instead of an index lookup; concatenating with
            // an empty string turns a null entry into the text null.
            return CollectionUtils.isEmpty(items) ? "" : "" + items.get(index);
        }

    }

    /**
     * Walks every view the adapter has created, enlarging those whose text equals the given name
     * and shrinking the rest; matching is by text, so two rows with the same name are both
     * enlarged, and each view must be a TextView for the cast to hold.
     */
    public void highlightItem(String currentItemText, ProvinceCityAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(unselectedTextSize);
            }
        }

    }
}
