/*
 * Adds swipe-to-go-back through the SwipeBackLayout library's helper, but only when the subclass
 * asks for it and the device reports at least four CPU cores. The helper is created in onCreate
 * and completed in onPostCreate, where the gesture is enabled using the edge and edge size from
 * overridable getters. Without a helper, getSwipeBackLayout returns null and setSwipeBackEnable
 * does nothing.
 */
package com.evvator.djx.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evvator.djx.support.utils.GZUtils;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public abstract class BaseSwipeActivity extends AppCompatActivity implements SwipeBackActivityBase {

    // 滑动边缘
    public enum SlideEdge {
        LEFT, RIGHT, TOP, BOTTOM, ALL;
    }

    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 仅在四核及以上的设备启用滑动返回
        if (needSwipeBack() && GZUtils.getCpuNumbs() >= 4) {
            mHelper = new SwipeBackActivityHelper(this);
            mHelper.onActivityCreate();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mHelper != null) {
            mHelper.onPostCreate();
            // Enabling happens only after the helper's onPostCreate, so the edge and size are
            // applied to a layout that has already been set up.
            setSwipeBackEnable(true);
        }
    }
    /**
     * 是否需要滑动返回
     */
    protected abstract boolean needSwipeBack();

    // 设置滑动边缘
    protected SlideEdge getSlideEdge() {
        return SlideEdge.LEFT;
    }

    // 滑动区域
    protected int getEdgeSize() {
        // By default this returns the layout's current edge size, so setSwipeBackEnable writes
        // back the same value unless a subclass overrides this; it needs a helper, because
        // getSwipeBackLayout returns null without one.
        return getSwipeBackLayout().getEdgeSize();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        if (mHelper == null) {
            return null;
        }
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (mHelper != null) {
            SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
            mSwipeBackLayout.setEnableGesture(enable);
            if (enable) {
                mSwipeBackLayout.setEdgeTrackingEnabled(convertSlideEdge(getSlideEdge()));
                mSwipeBackLayout.setEdgeSize(getEdgeSize());
            }
        }
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is made translucent before the layout scrolls it away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Maps the enum to SwipeBackLayout edge flags; LEFT, and any value without its own case, falls
     * through to EDGE_LEFT.
     */
    private int convertSlideEdge(SlideEdge slideEdge) {
        int result;
        switch (slideEdge) {
            case RIGHT:
                result = SwipeBackLayout.EDGE_RIGHT;
                break;
            case TOP:
                // 上边缘
                result = 4;
                break;
            case BOTTOM:
                result = SwipeBackLayout.EDGE_BOTTOM;
                break;
            case ALL:
                // 上下左右所有边缘
                result = 15;
                break;
            default:
                result = SwipeBackLayout.EDGE_LEFT;
                break;
        }
        return result;
    }
}
