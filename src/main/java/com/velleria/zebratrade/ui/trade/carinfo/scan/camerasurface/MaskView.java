/*
 * Draws a translucent dark gray mask over the view, leaving a centered frame unpainted, then green
 * L-shaped marks inside the frame's four corners. The frame is recomputed on every draw from the
 * canvas size by computeFrame. computeFrame is static, so the same rectangle can be computed for a
 * given size without an instance.
 */
package com.velleria.zebratrade.ui.trade.carinfo.scan.camerasurface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * 灰色透明遮罩
 */

public class MaskView extends View {
    private Paint maskPaint;
    private Rect frameRect = null;
    private Context context;
    /**
     * Static, so it holds the density of the most recently constructed MaskView for all instances.
     */
    private static float density;
    private int cornerLength;

    public MaskView(Context context) {
        super(context);
        initPaint();
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        // 20 dp converted to pixels; for example, a density of 3.0 gives 60 px.
        cornerLength = (int) (20.0f * density);
    }

    private void initPaint() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.DKGRAY);
        maskPaint.setStyle(Paint.Style.FILL);
        // An alpha of 180 out of 255 makes the gray about 70 percent opaque.
        maskPaint.setAlpha(180);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The four bands below cover the areas above, below, left and right of the frame. The side
        // bands span only the frame's height, so no two bands overlap and the translucency stays
        // even.
        frameRect = computeFrame(width, height);
        // 上
        canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
        // 下
        canvas.drawRect(0, frameRect.bottom + 1, width, height, maskPaint);
        // 左
        canvas.drawRect(0, frameRect.top, frameRect.left - 1, frameRect.bottom + 1, maskPaint);
        // 右
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, maskPaint);

        // Each corner gets two bars, cornerLength long and 5 px thick, one along the top or bottom
        // edge and one along the side. The 5 px thickness is not scaled by density.
        Paint screenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        screenPaint.setColor(Color.GREEN);
        screenPaint.setStyle(Paint.Style.FILL);
        screenPaint.setAlpha(180);
        //左上
        canvas.drawRect(frameRect.left, frameRect.top,
                frameRect.left + cornerLength, frameRect.top + 5, screenPaint);
        canvas.drawRect(frameRect.left, frameRect.top,
                frameRect.left + 5, frameRect.top + cornerLength, screenPaint);
        //右上
        canvas.drawRect(frameRect.right - cornerLength, frameRect.top,
                frameRect.right, frameRect.top + 5, screenPaint);
        canvas.drawRect(frameRect.right - 5, frameRect.top,
                frameRect.right, frameRect.top + cornerLength, screenPaint);
        //左下
        canvas.drawRect(frameRect.left, frameRect.bottom - 5,
                frameRect.left + cornerLength, frameRect.bottom, screenPaint);
        canvas.drawRect(frameRect.left, frameRect.bottom - cornerLength,
                frameRect.left + 5, frameRect.bottom, screenPaint);
        //右下
        canvas.drawRect(frameRect.right - cornerLength, frameRect.bottom - 5,
                frameRect.right, frameRect.bottom, screenPaint);
        canvas.drawRect(frameRect.right - 5, frameRect.bottom - cornerLength,
                frameRect.right, frameRect.bottom, screenPaint);
    }

    /**
     * Calculates the framing rect centered on the screen, both sizes derived from the screen width.
     */
    public static Rect computeFrame(int widthScreen, int heightScreen) {
        // For example, 1080 by 1920 gives a width of 972 and a height of 1512, offsets of 54 and
        // 204, and the rectangle (54, 204, 1026, 1716).
        Point screenResolution = new Point(widthScreen, heightScreen);

        // The width is 90 percent of the screen width and never less than 480.
        int width = (int) (screenResolution.x * 0.9);
        if (width < 480) {
            width = 480;
        }
        // The height also comes from the screen width, at 1.4 times it, with a minimum of 360.
        int height = (int) (screenResolution.x * 1.4);
        if (height < 360) {
            height = 360;
        }
        // If the clamped width is larger than the screen, as with a screen 400 wide (width 480,
        // offset -40), the offset goes negative and the frame runs past both edges.
        int leftOffset = (screenResolution.x - width) / 2;
        int topOffset = (screenResolution.y - height) / 2;

        Rect framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        return framingRect;
    }
}
