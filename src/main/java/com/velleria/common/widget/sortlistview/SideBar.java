/*
 * Draws letters evenly down its height and maps each touch's y to a letter index. While the finger
 * moves, each change of index notifies the listener once and shows that letter in the optional
 * dialog. Lifting or cancelling clears the selection and hides the dialog. choose holds the
 * selected index, -1 for none, and drives both the highlight color and the check for a changed
 * letter.
 */
package com.velleria.common.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：按住或滑过某个字母时回调该字母
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private String[] letters = new String[0];
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultColor = Color.GRAY;
    private int chooseColor = Color.BLUE;
    private TextView letterDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 12 scaled pixels, so the size follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSideBarDefautColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    /**
     * @param letters 要显示的字母
     * @param letterDialog 按住时显示当前字母的浮层，可为null
     */
    public void setBarContent(String[] letters, TextView letterDialog) {
        // A null array becomes an empty one, which turns off drawing and touch handling.
        this.letters = letters == null ? new String[0] : letters;
        this.letterDialog = letterDialog;
        // The selection is reset because the old index may not exist in the new letters.
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        int width = getWidth();
        // Each letter gets an equal row, and the bottom of row i is its text baseline: height 260
        // with 26 letters gives rows of 10, so letter 0 is drawn at y 10.
        float singleHeight = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? chooseColor : defaultColor);
            // Centers each letter horizontally by its measured width.
            float x = width / 2f - paint.measureText(letters[i]) / 2;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Without letters the view passes touches on like a plain View.
        if (letters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        // Row under the finger: y 125 on a 260 px bar with 26 letters gives 12. The cast truncates
        // toward zero, so a y just above the top still gives 0. Indices at or past the length are
        // ignored below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (letterDialog != null) {
                    letterDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Comparing with choose fires the listener only when the letter changes, not on
                // every move. ACTION_DOWN also takes this branch.
                if (index != choose && index >= 0 && index < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (letterDialog != null) {
                        letterDialog.setText(letters[index]);
                        letterDialog.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the bar keeps receiving the move and up events of the same
        // gesture.
        return true;
    }
}
