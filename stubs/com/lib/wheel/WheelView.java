// Stand-in for the wheel library's WheelView: shows a few rows of its adapter's items with the
// current item in the middle between two lines; a vertical drag moves the current item, and a
// cyclic wheel wraps around.
package com.lib.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.wheel.adapter.ArrayWheelAdapter;

public class WheelView extends View {
    private ArrayWheelAdapter mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private boolean mCyclic;
    private final int mItemHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private float mDownY;
    private int mDownItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffdddddd);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(mCurrentItem);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * In this stub an out-of-range index on a non-cyclic wheel is clamped to the nearest end, and
     * with no adapter the index becomes 0. The wheel library's WheelView instead ignores such an
     * index, and it notifies its changing listeners, which this stub does not have.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            mCurrentItem = 0;
        } else if (mCyclic) {
            mCurrentItem = (index % count + count) % count;
        } else {
            mCurrentItem = Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mVisibleItems * mItemHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerTop = (getHeight() - mItemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + mItemHeight, getWidth(), centerTop + mItemHeight, mLinePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        mTextPaint.setColor(mAdapter.getTextColor());
        mTextPaint.setTextSize(mAdapter.getTextSize());
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        int half = mVisibleItems / 2;
        for (int row = -half; row <= half; row++) {
            int index = mCurrentItem + row;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // 离中间越远越淡
            mTextPaint.setAlpha(row == 0 ? 255 : 255 * (half + 1 - Math.abs(row)) / (half + 2));
            canvas.drawText(mAdapter.getItemText(index), getWidth() / 2f,
                    centerTop + row * mItemHeight + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDownItem = mCurrentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The wheel jumps by whole rows as the finger moves, with no smooth scrolling,
                // fling or settling animation like the wheel library's WheelView has.
                setCurrentItem(mDownItem + Math.round((mDownY - event.getY()) / mItemHeight));
                return true;
            default:
                return true;
        }
    }
}
