/*
 * ViewPager whose swiping can be switched off: while the flag is false it neither intercepts
 * touches from its children nor handles them itself, so a drag cannot change the page; swiping is
 * enabled by default.
 */
package com.evvator.djx.widget.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GZViewPager extends ViewPager {
    private boolean scrollEnable=true;

    public GZViewPager(@NonNull Context context) {
        super(context);
    }

    public GZViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getScrollEnable() {
        return scrollEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child views instead of letting the pager
        // take it over.
        if(!scrollEnable)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declining the event here means the pager does not track the drag at all, even one that
        // started on empty space.
        if(!scrollEnable)
            return false;
        return super.onTouchEvent(ev);
    }
}
