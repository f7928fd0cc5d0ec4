/*
 * Checks two parts of the city list. CharacterParser should turn Chinese characters into lowercase
 * pinyin and pass other characters through, as with "3D". SideBar should report the letter under a
 * touch, once for each change of letter.
 */
package com.velleria.common.widget.sortlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;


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
public class CityLetterTest {

    @Test
    public void pinyinGivesCityInitialAndSideBarReportsTouchedLetter() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("hangzhoushi", parser.toPinyin("杭州市"));
        assertEquals("beijing", parser.toPinyin("北京"));
        assertEquals("3Dcheng", parser.toPinyin("3D城"));
        String[] letters = {"B", "H", "S", "#"};

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar sideBar = new SideBar(activity);
        // The bar is given a size by hand with layout(), so letter positions can be computed
        // without a window pass.
        sideBar.setBarContent(letters, null);
        sideBar.layout(0, 0, 40, 400);
        final List<String> touched = new ArrayList<>();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                touched.add(s);
            }
        });
        long t = SystemClock.uptimeMillis();
        // The expected letters fit four equal slots of 100 pixels on a 400-pixel bar: y 150 falls
        // in the second slot (H), and y 390 in the fourth (#).
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 150, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, 390, 0));
        // The UP at the same y adds no entry, so exactly two reports are expected.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 390, 0));
        assertEquals(Arrays.asList("H", "#"), touched);
    }
}
