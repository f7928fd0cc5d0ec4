/*
 * Builds a bare activity with a ClearEditText as its only content, focuses it and fills it, then
 * lays it out at 400 by 80 pixels. It checks that a tap in the text area keeps the text, and that
 * a press and release near the right edge empties the field and removes its right-hand compound
 * drawable.
 */
package com.velleria.zebratrade.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearEditTextTest {

    @Test
    public void tappingClearIconEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText edit = new ClearEditText(activity);
        activity.setContentView(edit);
        edit.requestFocus();
        // Index 2 of getCompoundDrawables is the right drawable, which is absent while the field
        // is empty.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("浙A12345");
        assertNotNull(edit.getCompoundDrawables()[2]);
        // Measuring and laying out give the view real bounds, so touch x positions can be compared
        // with its width.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 80);

        long t = SystemClock.uptimeMillis();
        // x = 100 lies in the text area, away from the right edge, so this release must leave the
        // text alone.
        edit.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 40, 0));
        assertEquals("浙A12345", edit.getText().toString());
        // The point sits 4 pixels inside the right padding edge, where the right drawable is
        // drawn; with a right padding of 0 it is x = 396.
        float iconX = 400 - edit.getPaddingRight() - 4;
        edit.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, iconX, 40, 0));
        edit.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, iconX, 40, 0));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }
}
