// Stand-in for the SwipeBackLayout library's SwipeBackLayout: wraps an activity's content; a drag
// that starts at an enabled edge and goes more than a third of the way across finishes the
// activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    private static final int EDGE_TOP = 4;
    public static final int EDGE_BOTTOM = 8;

    private Activity mActivity;
    private boolean mEnable = true;
    private int mEdgeFlags = EDGE_LEFT;
    private int mEdgeSize;
    /**
     * 本次拖动起始的边缘, 0 表示不是从边缘开始
     */
    private int mTrackingEdge;
    private float mDownX;
    private float mDownY;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    public int getEdgeSize() {
        return mEdgeSize;
    }

    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    /**
     * 把 activity 的内容挪到本布局里
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    /**
     * Finishes at once with no animation, where the library first slides the content off the
     * screen.
     */
    public void scrollToFinishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mTrackingEdge = edgeAt(mDownX, mDownY);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTrackingEdge != 0;
    }

    /**
     * The content never follows the finger here, unlike the library. Only the distance between the
     * down and up points decides, through draggedFar, and fling speed plays no part.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTrackingEdge = edgeAt(mDownX, mDownY);
                return mTrackingEdge != 0;
            case MotionEvent.ACTION_UP:
                if (mTrackingEdge != 0 && draggedFar(ev.getX() - mDownX, ev.getY() - mDownY)) {
                    scrollToFinishActivity();
                }
                mTrackingEdge = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTrackingEdge = 0;
                return true;
            default:
                return mTrackingEdge != 0;
        }
    }

    private int edgeAt(float x, float y) {
        if ((mEdgeFlags & EDGE_LEFT) != 0 && x < mEdgeSize) {
            return EDGE_LEFT;
        }
        if ((mEdgeFlags & EDGE_RIGHT) != 0 && x > getWidth() - mEdgeSize) {
            return EDGE_RIGHT;
        }
        if ((mEdgeFlags & EDGE_TOP) != 0 && y < mEdgeSize) {
            return EDGE_TOP;
        }
        if ((mEdgeFlags & EDGE_BOTTOM) != 0 && y > getHeight() - mEdgeSize) {
            return EDGE_BOTTOM;
        }
        return 0;
    }

    /**
     * 朝里拖过三分之一即算返回
     */
    private boolean draggedFar(float dx, float dy) {
        switch (mTrackingEdge) {
            case EDGE_LEFT:
                return dx > getWidth() / 3f;
            case EDGE_RIGHT:
                return -dx > getWidth() / 3f;
            case EDGE_TOP:
                return dy > getHeight() / 3f;
            default:
                return -dy > getHeight() / 3f;
        }
    }
}
