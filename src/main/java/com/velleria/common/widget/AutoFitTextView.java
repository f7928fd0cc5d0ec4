/*
 * Keeps text on one line by shrinking its size. The size at construction is the maximum and half
 * of it the minimum. refitText measures with a copy of the view's paint, starting from the maximum
 * and stepping down 1 px until the text fits the width inside the padding or the minimum is
 * reached. It runs on every text change and when the width changes.
 */
package com.velleria.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字放不下时自动缩小字号（最小为原字号的一半）
 */
public class AutoFitTextView extends TextView {

    private float maxTextSize;
    private float minTextSize;
    private Paint testPaint = new Paint();

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = maxTextSize / 2;
        setSingleLine(true);
    }

    private void refitText(String text, int viewWidth) {
        // The super constructor can set text before maxTextSize is assigned, and width is 0 before
        // layout; both cases return here, and onSizeChanged refits later.
        if (viewWidth <= 0 || maxTextSize <= 0) {
            return;
        }
        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        // Measuring on a copy leaves the drawing paint unchanged.
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Each refit restarts from the maximum, so text can grow back when it gets shorter. The
        // loop stops at the minimum even if the text still overflows.
        while (size > minTextSize && testPaint.measureText(text) > availableWidth) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        // setTextSize is called only on a real change, since it triggers a new layout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
