/*
 * Draws a progress overlay from an offscreen bitmap. Measuring builds the bitmap filled with a
 * half-transparent colour. Each draw pass erases a rectangle from the left edge sized by the
 * current percent, then copies the bitmap onto the view. Erased pixels stay erased until the next
 * measure rebuilds the bitmap, so lowering the percent does not restore the overlay. Detaching
 * recycles the bitmap, after which drawing is skipped until a new measure.
 */
package com.velleria.zebratrade.ui.ocr;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.velleria.common.util.LogUtils;
import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;

/**
 * Half-transparent overlay that is cleared from the left as the progress percentage grows.
 */

public class LoadingView extends View {

    private Bitmap bitmap;
    private Canvas canvas;
    private Paint eraserPaint;
    private Paint bitmapPaint;

    /**
     * A fraction of the width, not 0 to 100: 0.25 on a 400-pixel view clears 100 pixels, and
     * values above 1 clear the whole width.
     */
    private float percent;
    int width;
    int height;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initBuffer();
    }

    /**
     * Rebuilt on every measure pass, so each layout allocates a new full-size bitmap filled with
     * the half-transparent colour. A zero measured width or height skips the rebuild.
     */
    private void initBuffer(){
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        canvas.drawColor(ResourceUtils.getColor(getContext(), R.color.half_transparent));
        bitmapPaint = new Paint();

        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16){
            this.setBackground(null);
        }else{
            this.setBackgroundDrawable(null);
        }
        recycleBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) {
            return;
        }
        // drawProgress writes to the offscreen canvas field, not to the onDraw parameter, which
        // only receives the finished bitmap.
        drawProgress();
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    public void setPercent(float percent){
        this.percent = percent;
        // postInvalidate, unlike invalidate, can be called from a thread other than the UI thread.
        postInvalidate();
    }

    private void drawProgress() {
        int currentWidth = (int) (this.percent*width);
        // CLEAR mode sets the covered pixels to fully transparent rather than painting over them.
        canvas.drawRect(0, 0, currentWidth, this.height, eraserPaint);
        LogUtils.debug("LoadingView", "currentWidth = " + currentWidth + ", width = " + width);
    }

    public void recycleBitmap() {
        // Repeated calls return here, so a detach after a manual recycle does nothing more.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        bitmap.recycle();
        bitmap = null;

        System.gc();
    }
}
