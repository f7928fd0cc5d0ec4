/*
 * Paints the app window background colour across the view except a region bounded by the top edge
 * and a quadratic curve, which is left transparent. Each resize rebuilds the path and an offscreen
 * bitmap filled with that colour. Each draw erases the path's region from the bitmap, then copies
 * the bitmap onto the view.
 */
package com.velleria.zebratrade.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.velleria.common.util.ResourceUtils;
import com.velleria.zebratrade.R;

public class ClipQuadView extends View {
    private int viewHeight;
    private int viewWidth;
    private PointF startPoint = new PointF();
    private PointF controlPoint = new PointF();
    private PointF endPoint = new PointF();
    private float controlXInset;
    private float controlYInset;
    private float bottomLeftInset;
    private float bottomRightInset;

    private Bitmap bitmap;
    private Canvas canvas;
    private Paint bitmapPaint;
    Path clipPath;
    private Paint clipPaint;

    public ClipQuadView(Context context) {
        super(context);
        initView(context, null);
    }

    public ClipQuadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ClipQuadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        clipPath = new Path();

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setDither(true);
        // CLEAR makes every pixel under the path fully transparent instead of painting a colour.
        clipPaint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Without attributes all four insets stay zero, so the curve meets both bottom corners.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClipQuadView);
            controlXInset = array.getDimension(2, 0);
            controlYInset = array.getDimension(3, 0);
            bottomLeftInset = array.getDimension(0, 0);
            bottomRightInset = array.getDimension(1, 0);
            array.recycle();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        startPoint.x = 0;
        startPoint.y = viewHeight - bottomLeftInset;
        endPoint.x = viewWidth;
        endPoint.y = viewHeight - bottomRightInset;
        controlPoint.x = controlXInset;
        controlPoint.y = viewHeight - controlYInset;
        buildClipPath();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clear targets the offscreen bitmap, not the view canvas; later draws erase the same
        // region again and change nothing.
        this.canvas.drawPath(clipPath, clipPaint);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

    }

    private void buildClipPath() {
        clipPath.reset();
        // After reset the path starts at the origin, so it runs along the top edge and down the
        // right side.
        clipPath.lineTo(viewWidth, 0);
        clipPath.lineTo(viewWidth, viewHeight - bottomRightInset);
        // With zero insets on a 360 by 400 view the control point is (180, 300) and the curve's
        // midpoint lies at y 350, so the curve rises in the middle.
        clipPath.quadTo(viewWidth / 2, viewHeight * 3f / 4, 0, viewHeight - bottomLeftInset);
        clipPath.close();

        // ARGB_8888 keeps an alpha channel, which the cleared pixels need in order to be
        // transparent.
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(ResourceUtils.getColor(getContext(), R.color.app_windowBackground));
    }
}
