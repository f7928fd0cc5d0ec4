/*
 * Dialog with three linked wheels for choosing a province, city and district from a list of
 * Province objects. Picking a province refills the city wheel, and picking a city refills the
 * district wheel. A wheel with no entries is hidden. On confirm the listener gets the three names
 * and the most specific area code available; any click outside the inner panel closes the dialog.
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
import com.velleria.zebratrade.ui.widget.wheel.widget.adapters.TextWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市区对话框
 */
public class AreaPickerDialog extends Dialog implements View.OnClickListener {

    public interface AreaPickerListener {
        void onAreaSelected(String province, String city, String district);

        /**
         * 选中的地区编码：有区县时为区县编码，否则为城市编码，再否则为省编码
         */
        default void onAreaCodeSelected(long areaCode) {
            // The default implementation passes the code on to onAreaCode, so a listener may
            // override either method.
            onAreaCode(areaCode);
        }

        default void onAreaCode(long areaCode) {
        }
    }

    private Context context;
    private List<Province> provinces;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private TextView sureButton;
    private TextView cancelButton;
    private View innerLayout;
    private StringWheelAdapter provinceAdapter;
    private StringWheelAdapter cityAdapter;
    private StringWheelAdapter districtAdapter;
    private AreaPickerListener listener;
    private String defaultProvince = "";
    private String defaultCity = "";
    private String defaultDistrict = "";
    private int selectedTextSize = 18;
    private int unselectedTextSize = 14;

    public AreaPickerDialog(Context context, List<Province> provinces) {
        super(context, R.style.selected_order_dialog_style);
        this.context = context;
        // A null list becomes an empty one, so the dialog shows empty wheels and never fires the
        // listener.
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void setDefaultArea(String province, String city, String district) {
        // Nulls become empty strings, so the equals calls in onCreate and the index lookups never
        // see null.
        defaultProvince = province == null ? "" : province;
        defaultCity = city == null ? "" : city;
        defaultDistrict = district == null ? "" : district;
    }

    public void setListener(AreaPickerListener listener) {
        this.listener = listener;
    }

    public void setAreaPickerListener(AreaPickerListener listener) {
        setListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_picker_dialog_layout);

        provinceWheel = (WheelView) findViewById(R.id.wv_province);
        cityWheel = (WheelView) findViewById(R.id.wv_city);
        districtWheel = (WheelView) findViewById(R.id.wv_district);
        innerLayout = findViewById(R.id.ly_myinfo_changeaddress_child);
        sureButton = (TextView) findViewById(R.id.btn_sure);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        findViewById(R.id.ly_myinfo_changeaddress).setOnClickListener(this);
        // The inner panel has its own listener so that clicks on it are ignored in onClick. Clicks
        // on the outer layout reach dismiss, which works as tap-outside-to-close.
        innerLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        ArrayList<String> provinceNames = new ArrayList<String>();
        int provinceIndex = 0;
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames.add(provinces.get(i).name);
            // The loop does not stop at a match, so with duplicate names the last one wins. With
            // no match the first province is used.
            if (defaultProvince.equals(provinces.get(i).name)) {
                provinceIndex = i;
            }
        }
        provinceAdapter = new StringWheelAdapter(context, provinceNames, provinceIndex);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(provinceAdapter);
        // The province must be set before fillCities, because currentCities reads the province
        // wheel's current item.
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setVisibleItems(5);
        districtWheel.setVisibleItems(5);
        // The default city and district are searched within the default province; a name that is
        // not found falls back to index 0.
        fillCities(indexOfCity(defaultCity), defaultDistrict);

        // The listeners are added only after the initial fill, so setting the defaults does not
        // trigger the reset to the first city and district.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                highlightItem(wheel, provinceAdapter);
                // A new province always starts at its first city, and the district name "" falls
                // back to that city's first district.
                fillCities(0, "");
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                highlightItem(wheel, cityAdapter);
                fillDistricts(0);
            }
        });
        districtWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                highlightItem(wheel, districtAdapter);
            }
        });
    }

    private Province currentProvince() {
        // Returns null only when there are no provinces; otherwise it uses the province wheel's
        // index.
        return provinces.isEmpty() ? null : provinces.get(provinceWheel.getCurrentItem());
    }

    private List<Province.City> currentCities() {
        Province province = currentProvince();
        // A province with a null city list is treated as having no cities.
        return province == null || province.cityList == null ? new ArrayList<Province.City>() : province.cityList;
    }

    private Province.City currentCity() {
        List<Province.City> cities = currentCities();
        return cities.isEmpty() ? null : cities.get(cityWheel.getCurrentItem());
    }

    private List<Province.District> currentDistricts() {
        Province.City city = currentCity();
        return city == null || city.districts == null ? new ArrayList<Province.District>() : city.districts;
    }

    private int indexOfCity(String name) {
        List<Province.City> cities = currentCities();
        for (int i = 0; i < cities.size(); i++) {
            if (name.equals(cities.get(i).name)) {
                return i;
            }
        }
        // Index 0 is returned both for a match on the first city and for no match at all.
        return 0;
    }

    private int indexOfDistrict(String name) {
        List<Province.District> districts = currentDistricts();
        for (int i = 0; i < districts.size(); i++) {
            if (name.equals(districts.get(i).name)) {
                return i;
            }
        }
        return 0;
    }

    private void fillCities(int cityIndex, String districtName) {
        ArrayList<String> names = new ArrayList<String>();
        for (Province.City city : currentCities()) {
            names.add(city.name);
        }
        // A new adapter is built on every refill, so the index passed in becomes the item shown
        // with the large text.
        cityAdapter = new StringWheelAdapter(context, names, cityIndex);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(cityIndex);
        // INVISIBLE rather than GONE keeps the wheel's place in the layout, so the other wheels do
        // not shift.
        cityWheel.setVisibility(names.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The district lookup runs after the city wheel is set, since currentDistricts depends on
        // the current city.
        fillDistricts(indexOfDistrict(districtName));
    }

    private void fillDistricts(int districtIndex) {
        ArrayList<String> names = new ArrayList<String>();
        for (Province.District district : currentDistricts()) {
            names.add(district.name);
        }
        districtAdapter = new StringWheelAdapter(context, names, districtIndex);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(districtIndex);
        districtWheel.setVisibility(names.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    private void highlightItem(WheelView wheel, StringWheelAdapter adapter) {
        // The adapter's current index is updated so that items bound later get the large size.
        adapter.setCurrentIndex(wheel.getCurrentItem());
        String currentText = adapter.getItemText(wheel.getCurrentItem()).toString();
        for (View view : adapter.getItemViews()) {
            TextView textView = (TextView) view;
            // Views already built are matched by text, not by position, so every built view whose
            // text equals the current item is enlarged.
            textView.setTextSize(currentText.equals(textView.getText().toString())
                    ? selectedTextSize : unselectedTextSize);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == innerLayout) {
            return;
        }
        // Confirming does nothing but close when there is no listener or no province.
        if (v == sureButton && listener != null && currentProvince() != null) {
            Province province = currentProvince();
            Province.City city = currentCity();
            List<Province.District> districts = currentDistricts();
            Province.District district = districts.isEmpty() ? null : districts.get(districtWheel.getCurrentItem());
            listener.onAreaSelected(province.name, city == null ? "" : city.name,
                    district == null ? "" : district.name);
            // The most specific level wins: for example, with a district the district's code is
            // sent; with a city but no district, the city's code; otherwise the province's code.
            long areaCode = district != null ? district.code : city != null ? city.code : province.code;
            listener.onAreaCodeSelected(areaCode);
        }
        // Every click that gets this far closes the dialog, whether it was confirm, cancel or the
        // outer area.
        dismiss();
    }

    private class StringWheelAdapter extends TextWheelAdapter {

        ArrayList<String> items;

        protected StringWheelAdapter(Context context, ArrayList<String> list, int currentItem) {
            // The text resource id is given as 0 here and set to R.id.tempValue on the next line,
            // and the sizes come from the dialog's selected and unselected sizes.
            super(context, R.layout.item_birth_year, 0, currentItem, selectedTextSize, unselectedTextSize);
            this.items = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The empty string is added so that a null name shows as the text null rather than
            // causing an error.
            return CollectionUtils.isEmpty(items) ? "" : "" + items.get(index);
        }
    }
}
