/*
 * Wraps a ShapeDrawable together with a centre point, a paint and a scale value. The centre
 * coordinates are held only in this object and start at 0,0. Width, height and resizing are read
 * from and applied to the drawable's inner Shape, so the drawable must have a Shape set or those
 * calls fail with a NullPointerException.
 */
package com.velleria.zebratrade.ui.widget.circleindicator;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * 对ShapeDrawable包装的操作类
 */
public class IndicatorShape {
    private float centerX = 0;
    private float centerY = 0;
    private float scale = 1.0f;

    private Paint paint;
    private ShapeDrawable shape;

    /**
     * @param shape
     *            ShapeDrawable对象
     */
    public IndicatorShape(ShapeDrawable shape) {
        this.shape = shape;
    }

    /**
     * 设置创建Shape的画笔对象
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * 设置Shape中心的X坐标
     */
    public void setCenterX(float x) {
        this.centerX = x;
    }

    /**
     * 获得Shape中心的X坐标
     */
    public float getCenterX() {
        return centerX;
    }

    /**
     * 设置Shape中心的Y坐标
     */
    public void setCenterY(float y) {
        this.centerY = y;
    }

    /**
     * 获得Shape中心的Y坐标
     */
    public float getCenterY() {
        return this.centerY;
    }

    /**
     * 获得ShapeDrawable
     */
    public ShapeDrawable getShape() {
        return this.shape;
    }

    public float getWidth2() {
        return shape.getShape().getWidth();
    }

    public float getHeight2() {
        return shape.getShape().getHeight();
    }

    public void resize2(float width, float height) {
        // Resizes the inner Shape directly and leaves the drawable's own bounds unchanged.
        shape.getShape().resize(width, height);
    }
}
