// Stand-in for the CalendarView library's MonthView: draws one month as a grid of days (weeks
// start on Sunday) through the hooks a subclass overrides, selects a day on tap and turns the
// month on a sideways swipe.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Lays out cells from the Sunday on or before day 1 to the end of the last week. For example, a
 * 31-day month starting on Wednesday gives lead 3 and (3+31+6)/7*7 = 35 cells. It asks
 * CalendarView for each cell's selection and scheme. On lift, a sideways move wider than a cell
 * turns the month, and a move under touch slop picks a current-month day.
 */
public abstract class MonthView extends View {
    /**
     * 当月日期文字画笔
     */
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 文字基线, 相对格子顶部
     */
    protected float mTextBaseLine;
    /**
     * 格子宽, 高
     */
    protected int mItemWidth;
    protected int mItemHeight;

    CalendarView mParent;
    private final List<Calendar> mItems = new ArrayList<Calendar>();
    private float mDownX;
    private float mDownY;

    public MonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mCurMonthTextPaint.setColor(0xff333333);
        mCurMonthTextPaint.setTextSize(15 * density);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (56 * density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    /**
     * 绘制前的钩子
     */
    protected void onPreviewHook() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * 显示某年某月: 从该月 1 号所在周的周日排到月末所在周的周六
     */
    void setup(int year, int month) {
        mItems.clear();
        java.util.Calendar day = new GregorianCalendar(year, month - 1, 1);
        int lead = day.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int count = (lead + day.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < count; i++) {
            Calendar calendar = new Calendar();
            calendar.setYear(day.get(java.util.Calendar.YEAR));
            calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
            calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.currentMonth = calendar.getMonth() == month;
            mItems.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        setMeasuredDimension(width, mItems.size() / 7 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onPreviewHook();
        String selected = mParent.getSelectedCalendar().toString();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            mParent.mergeScheme(calendar);
            int left = i % 7 * mItemWidth;
            int top = i / 7 * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.toString().equals(selected);
            // 选中样式画出后不再画标记
            boolean selectedDrawn = isSelected && onDrawSelected(canvas, calendar, left, top, hasScheme);
            if (hasScheme && !selectedDrawn) {
                onDrawScheme(canvas, calendar, left, top);
            }
            onDrawText(canvas, calendar, left, top, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > mItemWidth && Math.abs(dx) > Math.abs(dy)) {
                    // 左滑下一月, 右滑上一月
                    mParent.showMonthOffset(dx < 0 ? 1 : -1);
                } else if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                    if (mItemWidth > 0 && index >= 0 && index < mItems.size() && mItems.get(index).isCurrentMonth()) {
                        mParent.onDayClick(mItems.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
