/*
 * Adds pull-up "load more" to a SwipeRefreshLayout for the first ListView among its direct
 * children. On layout it finds that list, attaches a footer and itself as scroll listener, and
 * dispatchTouchEvent records where a touch starts and moves. When the last row is visible, no load
 * is running and the finger moved up by at least the touch slop, it shows the footer and calls
 * OnLoadListener.onLoad. The caller must call setLoading(false) when the load ends, which hides
 * the footer and resets the drag positions.
 */
package com.velleria.zebratrade.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.velleria.zebratrade.R;

public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener{

    /**
     * listview实例
     */
    private ListView listView;
    /**
     * 上拉加载的监听器
     */
    private OnLoadListener loadListener;
    /**
     * 按下时的y坐标
     */
    private int downY;
    /**
     * 移动时y的坐标
     */
    private int moveY;
    /**
     * 是否正在加载中
     */
    private boolean loading = false;

    /**
     * Platform minimum drag distance in pixels; an upward drag shorter than this does not trigger
     * loading.
     */
    private int touchSlop;

    /**
     * listview上的底部布局
     */
    private View footerView;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated with no parent, and attached only once a ListView is found.
        footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    public RefreshLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The null check means the footer and listener are attached once; until a ListView child
        // exists, the lookup repeats on every layout.
        if (null == listView) {

            listView = findListView();
            if (null != listView) {
                listView.setOnScrollListener(this);
                listView.addFooterView(footerView);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * 获取子View中的ListView
     */
    private ListView findListView() {
        // Only direct children are checked, and the first ListView found wins.
        int childs = getChildCount();
        for (int i = 0; i < childs; ++i) {
            View childView = getChildAt(i);
            if (ListView.class.isInstance(childView)) {
                listView = (ListView) childView;
                return listView;
            }
        }

        return null;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Positions are recorded before the event is passed on, so the parent's pull-down refresh
        // still receives every touch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时的y坐标
                downY = (int) event.getRawY();
                moveY = downY;
                break;
            case MotionEvent.ACTION_UP:
                // 满足条件时触发加载
                if (shouldTriggerLoad()) {
                    triggerLoad();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动时的y坐标
                moveY = (int) event.getRawY();
                break;
        }


        return super.dispatchTouchEvent(event);
    }

    private boolean shouldTriggerLoad() {
        return isAtBottom() && !loading && hasDraggedEnough();
    }

    private boolean isAtBottom() {
        // With a footer added, getAdapter returns the list's wrapped adapter, whose count includes
        // the footer, so the footer row must be the last one visible.
        return null != listView && null != listView.getAdapter()
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
    }

    private boolean hasDraggedEnough() {
        // Positive when the finger moved up: a down of 800, a move of 760 and a slop of 24 give
        // 40, which passes.
        return (downY - moveY) >= touchSlop;
    }

    private void triggerLoad() {
        // Without a listener nothing happens, and loading stays false.
        if (null != loadListener) {
            setLoading(true);
            loadListener.onLoad();
        }
    }

    /**
     * 设置是否在加载中
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            if (null != listView) {
                footerView.setVisibility(View.VISIBLE);
            }

        } else {
            if (null != listView) {
                footerView.setVisibility(View.GONE);

            }
            // Zeroing both positions keeps hasDraggedEnough false until a new touch, so onScroll
            // cannot start another load straight after this one ends.
            downY = 0;
            moveY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling can also reach the bottom, so the same checks run here; the loading flag stops
        // repeat calls while a load is in progress.
        if(shouldTriggerLoad()) {
            triggerLoad();
        }
    }

    /**
     * 自定义的上拉加载监听器
     *
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
