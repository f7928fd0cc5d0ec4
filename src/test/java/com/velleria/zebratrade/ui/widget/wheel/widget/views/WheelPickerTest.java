/*
 * Tests WheelView and the pickers built on it. wheelOf backs a wheel with fixed strings, records
 * every change as "old>new" in changes, and measures and lays the wheel out at 300 px wide so drag
 * distances map onto items. Each picker test builds a dialog or popup, sets a default, presses its
 * confirm button, then changes a wheel and presses confirm again. It then compares the ordered
 * list of listener answers. The plain Application config keeps the app's own Application class
 * from running.
 */
package com.velleria.zebratrade.ui.widget.wheel.widget.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velleria.zebratrade.R;
import com.velleria.zebratrade.data.entities.Province;
import com.velleria.zebratrade.data.region.RegionData;
import com.velleria.zebratrade.ui.widget.wheel.widget.adapters.TextWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickerTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity and an empty
     * changes list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> changes = new ArrayList<>();

    private WheelView wheelOf(final String... items) {
        WheelView wheel = new WheelView(activity);
        // The overrides make the adapter's item count and item text come from the varargs.
        wheel.setViewAdapter(new TextWheelAdapter(activity, R.layout.item_birth_year, R.id.tempValue, 0, 18, 14) {
            @Override
            public int getItemsCount() {
                return items.length;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return items[index];
            }
        });
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        // The width is fixed at 300, while the height is capped at 2000 so the wheel chooses its
        // own height.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // The wheel is laid out at its measured height so that getHeight() returns the value the
        // drag test divides by.
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        return wheel;
    }

    /**
     * All three events are at x = 100. The single move carries the whole distance 10 ms after the
     * down, and the up follows 10 ms later at the same point.
     */
    private void drag(WheelView wheel, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void setCurrentItemMovesWithinRangeOnly() {
        WheelView wheel = wheelOf("a", "b", "c", "d");
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(4);
        wheel.setCurrentItem(-1);
        assertEquals(3, wheel.getCurrentItem());
        assertEquals(Arrays.asList("0>3"), changes);
    }

    @Test
    public void dragUpStopsOnNearestItem() {
        WheelView wheel = wheelOf("a", "b", "c", "d", "e", "f");
        // itemHeight is the wheel height divided by the number of visible items. A drag up of 2¼
        // items from item 0 settles on item 2. A drag of ¾ item from item 2 rounds up to item 3. A
        // drag down of 10 items from item 3 stops at the first item, 0.
        int itemHeight = wheel.getHeight() / wheel.getVisibleItems();
        drag(wheel, 150, 150 - 2 * itemHeight - itemHeight / 4);
        assertEquals(2, wheel.getCurrentItem());
        drag(wheel, 150, 150 - itemHeight * 3 / 4);
        assertEquals(3, wheel.getCurrentItem());
        drag(wheel, 10, 10 + 10 * itemHeight);
        assertEquals(0, wheel.getCurrentItem());
    }

    private Province province(long code, String name, Province.City... cities) {
        Province p = new Province();
        p.code = code;
        p.name = name;
        p.cityList = Arrays.asList(cities);
        return p;
    }

    private Province.City city(long code, String name, Province.District... districts) {
        Province.City c = new Province.City();
        c.code = code;
        c.name = name;
        c.districts = Arrays.asList(districts);
        return c;
    }

    private Province.District district(long code, String name) {
        Province.District d = new Province.District();
        d.code = code;
        d.name = name;
        return d;
    }

    @Test
    public void areaPickerAnswersChosenNamesAndCode() {
        List<Province> provinces = Arrays.asList(
                province(320000, "江苏省", city(320100, "南京市", district(320102, "玄武区"))),
                province(330000, "浙江省",
                        city(330100, "杭州市", district(330102, "上城区"), district(330106, "西湖区")),
                        city(330200, "宁波市")));
        AreaPickerDialog dialog = new AreaPickerDialog(activity, provinces);
        // The default selects 浙江省, the second province, and 西湖区, the second district of 杭州市, so
        // both wheels start at index 1.
        dialog.setDefaultArea("浙江省", "杭州市", "西湖区");
        dialog.show();
        final List<String> answers = new ArrayList<>();
        // The listener can be set after show because answers are only sent when 确定 is pressed.
        dialog.setListener(new AreaPickerDialog.AreaPickerListener() {
            @Override
            public void onAreaCode(long areaCode) {
                answers.add(String.valueOf(areaCode));
            }

            @Override
            public void onAreaSelected(String province, String city, String dist) {
                answers.add(province + city + dist);
            }
        });
        WheelView cityWheel = (WheelView) dialog.findViewById(R.id.wv_city);
        assertEquals(1, ((WheelView) dialog.findViewById(R.id.wv_province)).getCurrentItem());
        assertEquals(1, ((WheelView) dialog.findViewById(R.id.wv_district)).getCurrentItem());
        // Each press answers the names first and then the code, and the code is that of the
        // deepest level chosen.
        dialog.findViewById(R.id.btn_sure).performClick();
        // 宁波市 has no districts, so the next press answers 浙江省宁波市 with an empty district and the
        // city's own code, 330200.
        cityWheel.setCurrentItem(1);
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(Arrays.asList("浙江省杭州市西湖区", "330106", "浙江省宁波市", "330200"), answers);
    }

    @Test
    public void provincePickerWithoutTheDefaultProvinceAnswersAListedOne() {
        final List<String> answers = new ArrayList<>();
        ProvinceWheelDialog.WheelSelectionListener listener = new ProvinceWheelDialog.WheelSelectionListener() {
            @Override
            public void onAreaCodeSelected(long areaCode) {
                answers.add(String.valueOf(areaCode));
            }

            @Override
            public void onSelected(String provinceName, String cityName) {
                answers.add(provinceName + cityName);
            }
        };
        ProvinceWheelDialog dialog = new ProvinceWheelDialog(activity, Arrays.asList(
                province(320000, "江苏省", city(320100, "南京市")), province(310000, "上海市")));
        // Neither the empty province name nor the null city is in the list, so the dialog opens on
        // the first province, 江苏省, and its first city. It answers 江苏省南京市 and then 320100.
        dialog.setSelectedAddress("", null);
        dialog.show();
        dialog.setOnWheelSelectionListener(listener);
        dialog.findViewById(R.id.btn_sure).performClick();
        // an empty list opens with nothing to choose
        ProvinceWheelDialog empty = new ProvinceWheelDialog(activity, new ArrayList<Province>());
        empty.show();
        empty.setOnWheelSelectionListener(listener);
        // Pressing confirm on the empty dialog adds nothing, which is why the expected list holds
        // only the first dialog's two answers.
        empty.findViewById(R.id.btn_sure).performClick();
        assertEquals(Arrays.asList("江苏省南京市", "320100"), answers);
    }

    @Test
    public void expressPickerAnswersTheCompanyTheWheelStopsOn() {
        ExpressPickerPopup picker = new ExpressPickerPopup(activity);
        final List<String> answers = new ArrayList<>();
        picker.setOnExpressSelectedListener(new ExpressPickerPopup.OnExpressSelectedListener() {
            @Override
            public void onExpressSelected(String expressCompany) {
                answers.add(expressCompany);
            }
        });
        ((WheelView) picker.getContentView().findViewById(R.id.wl_express_wheel)).setCurrentItem(2);
        // The popup carries its own company list, in which wheel index 2 is 圆通速递.
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
        // setSelectedExpress moves the wheel to the named company, so the second confirm answers
        // 中通快递.
        picker.setSelectedExpress("中通快递");
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Arrays.asList("圆通速递", "中通快递"), answers);
    }

    @Test
    public void provinceCityPickerAnswersCityOfTheProvinceTheWheelStopsOn() {
        AreaPicker picker = new AreaPicker(activity);
        final List<String> answers = new ArrayList<>();
        picker.setOnAreaChangedListener(new AreaPicker.OnAreaChangedListener() {
            @Override
            public void onAreaSelected(String province, String city) {
                answers.add(province + city);
            }
        });
        picker.setSelectedArea("浙江省", "杭州市");
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
        // The next province is taken from RegionData in list order after 浙江省.
        int next = RegionData.provinceNames.indexOf("浙江省") + 1;
        String province = RegionData.provinceNames.get(next);
        ((WheelView) picker.getContentView().findViewById(R.id.id_province)).setCurrentItem(next);
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
        // After the province wheel moves, the answer uses the first city of the new province, not
        // the previously chosen 杭州市.
        assertEquals(Arrays.asList("浙江省杭州市", province + RegionData.citiesByProvince.get(province).get(0)), answers);
    }
}
