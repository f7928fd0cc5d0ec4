/*
 * Shows a dialog with a province wheel and a city wheel built from the Province entities passed to
 * the constructor. In onCreate, initData turns the entities into provinceNames and a
 * name-to-cities map, fillProvinces copies the names into provinceList, and both wheels are set to
 * the preselected names, falling back to defaults when those are not found. Turning the province
 * wheel refills cityList and swaps in a new city adapter, or hides the city wheel for a province
 * without cities. The sure button reports both names and one area code, taken from the city at
 * cityIndex or else from the province.
 */
package com.velleria.zebratrade.ui.widget.wheel.widget.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleria.common.util.CollectionUtils;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.ui.team.TeamCreateFirstFragment;
import com.velleria.zebratrade.ui.widget.wheel.widget.adapters.TextWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择省市对话框
 */
public class ProvinceWheelDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private TextView titleView;
    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Backing lists handed to the adapters; cityList is cleared and refilled in place by
     * fillCities, and each refill is followed by a new city adapter.
     */
    private ArrayList<String> provinceList = new ArrayList<String>();
    private ArrayList<String> cityList = new ArrayList<String>();
    /**
     * Filled by initData; when no provinces were passed they stay empty, leaving the province
     * wheel empty and no city adapter set.
     */
    private String[] provinceNames = new String[0];
    private Map<String, String[]> cityMap = new HashMap<>();
    private StringWheelAdapter provinceAdapter;
    private StringWheelAdapter cityAdapter;
    private View outerLayout;
    private View innerLayout;
    private WheelSelectionListener addressListener;
    /**
     * Preselection written by setSelectedAddress before onCreate and then tracked as the wheels
     * move.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private int selectedTextSize = 18;
    private int unselectedTextSize = 14;
    /**
     * Wheel positions that onClick uses to index back into provinces and its cityList for the area
     * code.
     */
    private int provinceIndex;
    private int cityIndex;
    private List<Province> provinces;

    /**
     * Reports the chosen names and, separately, a single area code.
     */
    public interface WheelSelectionListener {
        void onAreaCodeSelected(long areaCode);

        void onSelected(String provinceName, String cityName);
    }

    public ProvinceWheelDialog(Context context, List<Province> provinces) {
        // Applies a custom dialog style; the layout itself is set in onCreate.
        super(context, R.style.selected_order_dialog_style);
        this.context = context;
        this.provinces = provinces;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_city_dialog_layout);

        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        cityWheel = (WheelView) findViewById(R.id.wv_city);

        outerLayout = findViewById(R.id.ly_myinfo_changeaddress);
        innerLayout = findViewById(R.id.ly_myinfo_changeaddress_child);
        titleView = (TextView) findViewById(R.id.tv_share_title);
        titleView.setText("");
        sureButton = (TextView) findViewById(R.id.btn_sure);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        // Both layouts take clicks: onClick dismisses for the outer one and returns at once for
        // the inner one, so only touches outside the inner panel close the dialog.
        outerLayout.setOnClickListener(this);
        innerLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // initData must run before fillProvinces, and fillProvinces before indexOfProvince, since
        // each reads what the step before built.
        initData();
        fillProvinces();
        // indexOfProvince replaces an unlisted selectedProvince with a default, so the adapter,
        // provinceIndex and the city lookup below all use the corrected name.
        provinceAdapter = new StringWheelAdapter(context, provinceList,
                indexOfProvince(selectedProvince), selectedTextSize, unselectedTextSize);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceIndex = indexOfProvince(selectedProvince);
        provinceWheel.setCurrentItem(provinceIndex);
        // When the preselected province has no cities, no city adapter is set and cityAdapter
        // stays null until the province wheel changes.
        String[] cities = cityMap.get(selectedProvince);
        if (cities != null && cities.length > 0) {
            fillCities(cities);
            // fillCities first replaces a selectedCity missing from the list with the first city,
            // so indexOfCity then finds it.
            cityAdapter = new StringWheelAdapter(context, cityList, indexOfCity(selectedCity),
                    selectedTextSize, unselectedTextSize);
            cityWheel.setVisibleItems(5);
            cityWheel.setViewAdapter(cityAdapter);
            cityIndex = indexOfCity(selectedCity);
            cityWheel.setCurrentItem(cityIndex);
        }


        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int
                    oldValue, int newValue) {
                // Uses the current item rather than newValue, keeping it for onClick and taking
                // the name from the adapter.
                provinceIndex = wheel.getCurrentItem();
                String currentText = (String) provinceAdapter.getItemText(provinceIndex);
                selectedProvince = currentText;
                highlightItem(currentText, provinceAdapter);
                // A province with cities gets a fresh adapter over the refilled cityList starting
                // at 0; fillCities also resets selectedCity to the first city when the old name is
                // not in the new list.
                String[] cities = cityMap.get(currentText);
                if (cities != null && cities.length > 0) {
                    fillCities(cities);
                    cityAdapter = new StringWheelAdapter(context, cityList, 0,
                            selectedTextSize, unselectedTextSize);
                    cityWheel.setVisibility(View.VISIBLE);
                    cityWheel.setVisibleItems(5);
                    cityWheel.setViewAdapter(cityAdapter);
                    cityWheel.setCurrentItem(0);
                } else {
                    // A province without cities clears the city name and hides the wheel;
                    // INVISIBLE keeps the wheel's space in the layout.
                    selectedCity = "";
                    cityWheel.setViewAdapter(null);
                    cityWheel.setVisibility(View.INVISIBLE);
                }
            }
        });
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollStarted(WheelView wheel) {
            }

            @Override
            public void onScrollEnded(WheelView wheel) {
                // Re-applies the highlight once scrolling stops.
                provinceIndex = wheel.getCurrentItem();
                String currentText = (String) provinceAdapter.getItemText(provinceIndex);
                highlightItem(currentText, provinceAdapter);
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                // Keeps cityIndex and selectedCity on the city under the wheel.
                cityIndex = wheel.getCurrentItem();
                String currentText = (String) cityAdapter.getItemText(cityIndex);
                selectedCity = currentText;
                highlightItem(currentText, cityAdapter);
            }
        });

        cityWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollStarted(WheelView wheel) {
            }

            @Override
            public void onScrollEnded(WheelView wheel) {
                cityIndex = wheel.getCurrentItem();
                String currentText = (String) cityAdapter.getItemText(cityIndex);
                highlightItem(currentText, cityAdapter);
            }
        });
    }

    /**
     * Builds provinceNames and cityMap in the entity list's order, so index i of provinceNames
     * matches provinces.get(i), which onClick relies on; every cityList must be non-null, and a
     * repeated province name overwrites the earlier map entry.
     */
    private void initData() {
        if (!CollectionUtils.isEmpty(provinces)) {
            provinceNames = new String[provinces.size()];
            cityMap = new HashMap<>();
            for (int i = 0; i < provinces.size(); i++) {
                String proName = provinces.get(i).name;
                provinceNames[i] = proName;
                List<Province.City> cityList = provinces.get(i).cityList;
                String[] cityNameArray = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    String cName = cityList.get(j).name;
                    cityNameArray[j] = cName;
                }
                cityMap.put(proName, cityNameArray);
            }
        }
    }

    /**
     * Enlarges every created row whose text equals the given name and shrinks the rest; each row
     * must be a TextView for the cast to hold.
     */
    public void highlightItem(String curriteItemText,
                              StringWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText = textView.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(unselectedTextSize);
            }
        }

    }

    /**
     * Adapter over a name list, drawing each name into the tempValue view of an item_birth_year
     * row; unlike the popups' adapters it indexes the list without an empty check.
     */
    private class StringWheelAdapter extends TextWheelAdapter {

        ArrayList<String> items;

        protected StringWheelAdapter(Context context,
                                     ArrayList<String> list, int currentItem,
                                     int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize,
                    minsize);
            this.items = list;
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
            return "" + items.get(index);
        }

    }

    /**
     * Optional, since onClick checks for null before reporting.
     */
    public void setOnWheelSelectionListener(WheelSelectionListener addressListener) {
        this.addressListener = addressListener;
    }


    /**
     * Sure reports the names first, then the code: with provinceIndex 2 and cityIndex 1 it sends
     * provinces.get(2).cityList.get(1).code, or the province's own code when that list is empty.
     * Cancel and the outer layout dismiss the dialog, while the inner layout leaves it open.
     */
    @Override
    public void onClick(View v) {
        if (v == sureButton) {
            if (addressListener != null && !CollectionUtils.isEmpty(provinces)) {
                addressListener.onSelected(selectedProvince, selectedCity);
                Province province = provinces.get(provinceIndex);
                List<Province.City> cities = province.cityList;
                if (CollectionUtils.isEmpty(cities)) {
                    addressListener.onAreaCodeSelected(province.code);
                } else {
                    Province.City city = cities.get(cityIndex);
                    addressListener.onAreaCodeSelected(city.code);
                }
            }
        } else if (v != cancelButton) {
            if (v == innerLayout) {
                return;
            }
            dismiss();
        }
        dismiss();
    }

    /**
     * Appends every name from provinceNames to provinceList without clearing it first.
     */
    public void fillProvinces() {
        for (int i = 0, l = provinceNames.length; i < l; i++) {
            provinceList.add(provinceNames[i]);
        }
    }

    /**
     * Replaces cityList with the given names; for null it takes the cities of the province named
     * by the zhe_jiang string, which must be in cityMap. Afterwards a selectedCity not in the list
     * becomes the first city.
     */
    public void fillCities(String[] cities) {
        if (cities != null) {
            cityList.clear();
            for (int i = 0, l = cities.length; i < l; i++) {
                cityList.add(cities[i]);
            }
        } else {
            String[] city = cityMap.get(context.getString(R.string.zhe_jiang));
            cityList.clear();
            for (int i = 0, l = city.length; i < l; i++) {
                cityList.add(city[i]);
            }
        }
        if (cityList != null && cityList.size() > 0 && !cityList.contains(selectedCity)) {
            selectedCity = cityList.get(0);
        }
    }

    /**
     * Only stores the names, which onCreate reads, so the call takes effect only before the dialog
     * is first shown; an empty province is ignored and a null city becomes empty.
     */
    public void setSelectedAddress(String province, String city) {
        if (province != null && province.length() > 0) {
            selectedProvince = province;
        }
        if (city != null) {
            selectedCity = city;
        } else {
            selectedCity = "";
        }
    }

    /**
     * Resolves the code to names through TeamCreateFirstFragment.lookupRegion, whose result is
     * dereferenced and must be non-null, then stores them like setSelectedAddress.
     */
    public void setSelectedArea(long areaCode) {
        TeamCreateFirstFragment.RegionInfo address = TeamCreateFirstFragment.lookupRegion(areaCode);
        setSelectedAddress(address.provinceName, address.cityName);
    }

    /**
     * Returns the name's position in provinceList. When absent, selectedProvince becomes the
     * zhe_jiang default if listed, else the first province, and that position is returned: for [A,
     * B, C] with the default at index 1, name D gives 1 and selects B. With an empty list the
     * default string stays selected and 0 is returned.
     */
    public int indexOfProvince(String province) {
        int size = provinceList.size();
        int provinceIndex = 0;
        boolean noProvince = true;
        for (int i = 0; i < size; i++) {
            if (province.equals(provinceList.get(i))) {
                return provinceIndex;
            } else {
                provinceIndex++;
            }
        }
        if (noProvince) {
            selectedProvince = context.getString(R.string.zhe_jiang);
            // The default province when listed, else the first one.
            provinceIndex = Math.max(0, provinceList.indexOf(selectedProvince));
            if (!provinceList.isEmpty()) {
                selectedProvince = provinceList.get(provinceIndex);
            }
        }
        return provinceIndex;
    }

    /**
     * Returns the city's position in cityList, which requires a non-null name; when absent it sets
     * selectedCity to the hang_zhou string and returns 0 whether or not that city is listed.
     */
    public int indexOfCity(String city) {
        int size = cityList.size();
        int cityIndex = 0;
        boolean noCity = true;
        for (int i = 0; i < size; i++) {
            System.out.println(cityList.get(i));
            if (city.equals(cityList.get(i))) {
                return cityIndex;
            } else {
                cityIndex++;
            }
        }
        if (noCity) {
            selectedCity = context.getString(R.string.hang_zhou);
            cityIndex = 0;
        }
        return cityIndex;
    }
}
