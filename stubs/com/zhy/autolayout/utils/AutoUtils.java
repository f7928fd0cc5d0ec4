// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout): auto(View) scales a view's sizes from the
// design width to the screen; this stand-in treats the screen as the design size, so sizes stay as
// the layout gives them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /**
     * Empty here; AutoLayout's version rescales size, padding, margins and text size.
     */
    public static void auto(View view) {
    }
}
