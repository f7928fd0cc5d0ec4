/*
 * ClearEditText for numeric entry: it sets the phone input type and then a DigitsKeyListener that
 * accepts digits and a decimal point but no sign. The shorter constructors chain to the
 * three-argument one using the platform editTextStyle.
 */
package com.velleria.zebratrade.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

public class ClearDigitEditText extends ClearEditText {
    public ClearDigitEditText(Context context) {
        this(context, null);
    }

    public ClearDigitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearDigitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setKeyListener(new DigitsKeyListener(false, true));
    }
}
