/*
 * Handles the pull with one helper shared by intercept and touch handling, and while refreshing
 * draws a still white circle with a gray three-quarter arc at the top; the support library's
 * spinner also rotates and follows the finger during the pull, which this stub never shows.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's SwipeRefreshLayout: a FrameLayout around one scrolling
 * child. Pulling down while the child is at its top, past 64dp, turns refreshing on and calls
 * the OnRefreshListener; setRefreshing keeps the state, and a small circle shows it.
 */
public class SwipeRefreshLayout extends FrameLayout {

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    private boolean mBeingDragged;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        invalidate();
    }

    private boolean canChildScrollUp() {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        trackPull(ev);
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) return false;
        trackPull(ev);
        return true;
    }

    /** 记下下拉距离，松手时超过阈值就开始刷新 */
    private void trackPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dy > mTouchSlop) mBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged && dy > mTriggerDistance) {
                    setRefreshing(true);
                    if (mListener != null) mListener.onRefresh();
                }
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mRefreshing) return;
        // 刷新中：顶部居中画一个白底圆和一段进度弧
        float density = getResources().getDisplayMetrics().density;
        float r = 20 * density;
        float cx = getWidth() / 2f;
        float cy = r + 16 * density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        canvas.drawArc(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2, -90, 270, false, mPaint);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
