/*
 * Adds extras to XRecyclerView that share nothing beyond the view itself. A scroll listener
 * installed in the constructor forwards scroll events to an optional ScrollLocationListener and
 * reports when the list reaches its top or bottom. onRefresh saves the page counters so that
 * restoreRefreshBefore can put them back after a failed refresh. setOnRyClickListener creates a
 * gesture detector that dispatchTouchEvent feeds, and it reports single taps anywhere on the list.
 * setObject attaches any value the caller wants to carry along.
 */
package com.evvator.djx.widget.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.droidlover.xrecyclerview.XRecyclerView;

/**
 * 带刷新和分页加载的列表：刷新前记下分页状态，刷新失败时可还原；可报告滚到顶部/底部；
 * 可把整块列表的点击交给外部；可挂一个附带对象
 */
public class GZXRecyclerView extends XRecyclerView {

    /**
     * Value attached by the caller; nothing in this class reads it.
     */
    private Object object;

    private ScrollLocationListener scrollLocationListener;

    private View.OnClickListener onRyClickListener;
    private GestureDetector tapDetector;

    /**
     * 刷新前的分页状态
     */
    private boolean refreshSaved = false;
    /**
     * These counters and the one below are meaningful only once refreshSaved is true, so
     * restoreRefreshBefore does nothing before the first refresh.
     */
    private int refreshBeforePage;
    private int refreshBeforeTotalPage;

    public GZXRecyclerView(Context context) {
        this(context, null);
    }

    public GZXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (scrollLocationListener == null) {
                    return;
                }
                scrollLocationListener.onScrolling(recyclerView, newState);
                // Once scrolling stops, the list is checked again for being at its top or bottom.
                if (newState == SCROLL_STATE_IDLE) {
                    notifyLocation();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollLocationListener == null) {
                    return;
                }
                // Reported after onScrolled, so a listener that reacts to any scroll can undo it
                // once the list is back at its top.
                scrollLocationListener.onScrolled(dx, dy);
                notifyLocation();
            }
        });
    }

    private void notifyLocation() {
        // No room to scroll up means the list is at its top. A list shorter than its own height
        // reports both top and bottom at once.
        if (!canScrollVertically(-1)) {
            scrollLocationListener.onScrollTop();
        }
        if (!canScrollVertically(1)) {
            scrollLocationListener.onScrollBottom();
        }
    }

    public void setOnScrollLocationListener(ScrollLocationListener listener) {
        scrollLocationListener = listener;
    }

    /**
     * 单击列表任意处（不含拖动）时回调，参数为列表本身
     */
    public void setOnRyClickListener(View.OnClickListener listener) {
        onRyClickListener = listener;
        // The detector is built once and reused. A new listener only replaces the field it reads,
        // and null silences the callback while the detector keeps watching.
        if (tapDetector == null) {
            tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (onRyClickListener != null) {
                        onRyClickListener.onClick(GZXRecyclerView.this);
                    }
                    // dispatchTouchEvent ignores the detector's result, so this return value does
                    // not affect delivery.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only watches; the event still goes to the rows and the scrolling.
        if (tapDetector != null) {
            tapDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRefresh() {
        // Saved before super.onRefresh runs, so the values describe the list as it was before the
        // refresh.
        refreshSaved = true;
        refreshBeforePage = getCurrentPage();
        refreshBeforeTotalPage = getTotalPage();
        super.onRefresh();
    }

    /**
     * 刷新失败时还原到刷新前的分页状态
     */
    public void restoreRefreshBefore() {
        if (refreshSaved) {
            // The saved values are kept, so repeated calls restore the same state until the next
            // refresh overwrites them.
            setPage(refreshBeforePage, refreshBeforeTotalPage);
        }
    }

    /**
     * 结束正在进行的加载更多，页码不变，之后可再次加载
     */
    public void resetLoadMoreSate() {
        // The current counters go back unchanged, so only the side effects of setPage matter here.
        setPage(getCurrentPage(), getTotalPage());
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public interface ScrollLocationListener {
        void onScrollTop();

        void onScrollBottom();

        void onScrolling(RecyclerView recyclerView, int newState);

        void onScrolled(int dx, int dy);
    }
}
