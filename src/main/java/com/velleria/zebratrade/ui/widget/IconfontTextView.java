/*
 * TextView that draws its text with the iconfont.ttf font from assets, so the characters in its
 * text render as icon glyphs.
 */
package com.velleria.zebratrade.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用图标字体（assets/iconfont.ttf）显示图标的TextView
 */
public class IconfontTextView extends TextView {

    /**
     * Shared by every instance; the font is read from assets once per process.
     */
    private static Typeface iconfont;

    public IconfontTextView(Context context) {
        this(context, null);
    }

    public IconfontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconfontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getIconfont(context));
    }

    /**
     * Synchronized so that two threads cannot both load the font; the application context is used
     * for the asset lookup.
     */
    private static synchronized Typeface getIconfont(Context context) {
        if (iconfont == null) {
            iconfont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
        }
        return iconfont;
    }
}
