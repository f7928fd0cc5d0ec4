/*
 * Page indicator for a ViewPager that draws one dot per adapter page and shows the current page's
 * dot in the selected color. setViewPager registers the view as a page-change listener and builds
 * the dots. Layout and each draw place the dots in a centered row, and onPageSelected moves the
 * highlight.
 */
package com.velleria.zebratrade.ui.widget.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页的圆点高亮
 */
public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<IndicatorShape> dots = new ArrayList<IndicatorShape>();
    private float radius;
    private float margin;
    private int currentPosition;
    /**
     * ARGB value: white with alpha 0x88, so unselected dots are half see-through.
     */
    private int normalColor = 0x88FFFFFF;
    private int selectedColor = Color.WHITE;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The dot radius of 3dp and the gap of 8dp are turned into pixels with the screen density;
        // at density 2 they are 6px and 16px.
        radius = 3 * density;
        margin = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its page changes from moving this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPosition = viewPager.getCurrentItem();
        // The dot count is taken from the adapter at this moment; a null adapter gives no dots.
        createDots();
        requestLayout();
        invalidate();
    }

    private void createDots() {
        dots.clear();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            IndicatorShape dot = new IndicatorShape(new ShapeDrawable(new OvalShape()));
            dot.resize2(radius * 2, radius * 2);
            dots.add(dot);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutDots();
    }

    private void layoutDots() {
        int count = dots.size();
        // Example with 3 dots, radius 6 and gap 16: total width 3*12 + 2*16 = 68. In a 200px view,
        // startX is (200-68)/2 + 6 = 72, so the centers are 72, 100 and 128.
        float totalWidth = count * radius * 2 + (count - 1) * margin;
        float startX = (getWidth() - totalWidth) / 2 + radius;
        for (int i = 0; i < count; i++) {
            dots.get(i).setCenterX(startX + i * (radius * 2 + margin));
            dots.get(i).setCenterY(getHeight() / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are computed again on every draw, so they follow the current width and height.
        layoutDots();
        for (int i = 0; i < dots.size(); i++) {
            IndicatorShape dot = dots.get(i);
            ShapeDrawable drawable = dot.getShape();
            drawable.getPaint().setColor(i == currentPosition ? selectedColor : normalColor);
            // Bounds start at the origin, and the translate below moves each dot's top-left corner
            // to its center minus half its size.
            drawable.setBounds(0, 0, (int) dot.getWidth2(), (int) dot.getHeight2());
            canvas.save();
            canvas.translate(dot.getCenterX() - dot.getWidth2() / 2, dot.getCenterY() - dot.getHeight2() / 2);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the highlighted index changes; the dots themselves are not rebuilt.
        currentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
