/*
 * ViewPager that, once startAutoScroll is called, moves to the next page every interval
 * milliseconds and wraps from the last page to the first. A single Runnable is posted on a
 * main-thread Handler and reposts itself. Touches pause it, detaching from the window cancels it,
 * and attaching resumes it if auto-scroll is still on.
 */
package com.velleria.zebratrade.ui.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：每隔interval毫秒翻到下一页，最后一页后回到第一页；手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 3000;

    private long interval = DEFAULT_INTERVAL;
    /**
     * Records whether auto-scroll was requested, so touch handling and reattaching know whether to
     * post the task again.
     */
    private boolean autoScroll = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 4 pages on page 3, (3+1)%4 takes it back to page 0; with fewer than 2 pages
                // the page stays put.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // The task posts itself again even when it did not turn a page, so it keeps running
            // until removeCallbacks is called.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps more than one copy of the task from being queued when start is
        // called twice.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScroll) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn so the page does not move under the
                // user's touch.
                handler.removeCallbacks(scrollTask);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(scrollTask);
                // On release the full interval starts again from this moment.
                handler.postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Callbacks are removed first so the task does not run while the view is off the window.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }
}
