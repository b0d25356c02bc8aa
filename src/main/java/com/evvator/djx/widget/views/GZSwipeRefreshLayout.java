/*
 * Keeps a SwipeRefreshLayout from taking over gestures that turn sideways, so horizontally
 * scrolling children keep them. The down position and a per-gesture flag are recorded on
 * ACTION_DOWN and checked on each move before the normal interception runs.
 */
package com.evvator.djx.widget.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局：横向滑动（如内部的轮播图）不被当成下拉
 */
public class GZSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Distance in pixels a finger must move before it counts as a drag, taken from the system's
     * scaled touch slop.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontalDrag;

    public GZSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public GZSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The flag is cleared per gesture, so a sideways swipe never blocks the next pull.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Once the finger has moved mostly sideways, the rest of the gesture stays with
                // the child.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        // The down event and vertical moves still reach the parent, so it keeps its start point
        // and can begin a pull-to-refresh.
        return super.onInterceptTouchEvent(ev);
    }
}
