// Stand-in for the CalendarView library's CalendarView: a week bar over a month of days, with
// scheme marks, a date range, month paging, a month picker for a year, and listeners for month
// change and day selection. The week bar and month view classes come from the layout as the
// plain (no namespace) attributes week_bar_view="..." and month_view="...".
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the shown month, the selected day, a yyyymmdd date range and a scheme map keyed by
 * Calendar.toString(). It switches between the month layout (week bar plus one MonthView) and a
 * three-column grid of twelve month names. MonthView calls back into it: mergeScheme while
 * drawing, onDayClick on a tap and showMonthOffset on a swipe. After the constructor, paging goes
 * through showMonth. That method clamps to the range by month index year*12+month-1; with the
 * default maximum, 2056-03 becomes 2055*12+11, which is December 2055. It then selects the month's
 * first day, or mMinDate's day if later, and notifies both listeners.
 */
public class CalendarView extends LinearLayout {
    private final Map<String, Calendar> mSchemes = new HashMap<String, Calendar>();
    private final int mCurYear;
    private final int mCurMonth;
    private int mMinDate = 19710101;
    private int mMaxDate = 20551231;
    private int mShowYear;
    private int mShowMonth;
    private int mPickerYear;
    private Calendar mSelected;

    private final LinearLayout mMonthLayout;
    private final GridLayout mYearLayout;
    private MonthView mMonthView;
    private OnMonthChangeListener mOnMonthChangeListener;
    private OnCalendarSelectListener mOnCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = today.get(java.util.Calendar.MONTH) + 1;
        mSelected = day(mCurYear, mCurMonth, today.get(java.util.Calendar.DAY_OF_MONTH));

        mMonthLayout = new LinearLayout(context);
        mMonthLayout.setOrientation(VERTICAL);
        addView(mMonthLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        WeekBar weekBar = (WeekBar) newView(attrs, "week_bar_view");
        if (weekBar != null) {
            mMonthLayout.addView(weekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            weekBar.onWeekStartChange(java.util.Calendar.SUNDAY);
        }
        mMonthView = (MonthView) newView(attrs, "month_view");
        if (mMonthView != null) {
            mMonthView.mParent = this;
            mMonthLayout.addView(mMonthView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        // 年份下的月份选择
        mYearLayout = new GridLayout(context);
        mYearLayout.setColumnCount(3);
        String[] months = DateFormatSymbols.getInstance().getShortMonths();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 12; i++) {
            final int month = i + 1;
            TextView tv = new TextView(context);
            tv.setText(months[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, padding, padding, padding);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeYearSelectLayout();
                    showMonth(mPickerYear, month);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            mYearLayout.addView(tv, params);
        }
        mYearLayout.setVisibility(GONE);
        addView(mYearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        if (mMonthView != null) {
            mMonthView.setup(mShowYear, mShowMonth);
        }
    }

    /**
     * 可选日期范围
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinDate = minYear * 10000 + minMonth * 100 + minDay;
        mMaxDate = maxYear * 10000 + maxMonth * 100 + maxDay;
        showMonth(mShowYear, mShowMonth);
    }

    /**
     * 加入标记日期, 键为 Calendar.toString()
     */
    public void addSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.putAll(schemes);
        if (mMonthView != null) {
            mMonthView.invalidate();
        }
    }

    /**
     * 月份选择是否显示
     */
    public boolean isYearSelectLayoutVisible() {
        return mYearLayout.getVisibility() == VISIBLE;
    }

    /**
     * 显示某年的月份选择
     */
    public void showYearSelectLayout(int year) {
        mPickerYear = year;
        mMonthLayout.setVisibility(GONE);
        mYearLayout.setVisibility(VISIBLE);
    }

    /**
     * 关闭月份选择
     */
    public void closeYearSelectLayout() {
        mYearLayout.setVisibility(GONE);
        mMonthLayout.setVisibility(VISIBLE);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mOnCalendarSelectListener = listener;
    }

    void mergeScheme(Calendar calendar) {
        Calendar scheme = mSchemes.get(calendar.toString());
        calendar.scheme = scheme != null;
        if (scheme != null) {
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
    }

    void onDayClick(Calendar calendar) {
        mergeScheme(calendar);
        int date = Integer.parseInt(calendar.toString());
        if (date < mMinDate || date > mMaxDate) {
            if (mOnCalendarSelectListener != null) {
                mOnCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = calendar;
        mMonthView.invalidate();
        if (mOnCalendarSelectListener != null) {
            mOnCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    void showMonthOffset(int offset) {
        int index = mShowYear * 12 + mShowMonth - 1 + offset;
        showMonth(index / 12, index % 12 + 1);
    }

    /**
     * 翻到某月(限定在范围内), 选中该月第一个可选日
     */
    private void showMonth(int year, int month) {
        int index = Math.max(mMinDate / 10000 * 12 + mMinDate / 100 % 100 - 1,
                Math.min(mMaxDate / 10000 * 12 + mMaxDate / 100 % 100 - 1, year * 12 + month - 1));
        year = index / 12;
        month = index % 12 + 1;
        if (year == mShowYear && month == mShowMonth) {
            return;
        }
        mShowYear = year;
        mShowMonth = month;
        int first = Math.max(year * 10000 + month * 100 + 1, mMinDate);
        mSelected = day(year, month, first % 100);
        if (mMonthView != null) {
            // The library pages months in a view pager; this stub refills its single month view
            // instead.
            mMonthView.setup(year, month);
        }
        if (mOnCalendarSelectListener != null) {
            mOnCalendarSelectListener.onCalendarSelect(mSelected, false);
        }
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(year, month);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.currentMonth = true;
        return calendar;
    }

    /**
     * 按布局里的类名建出周栏或月视图, 没写则为 null
     */
    private View newView(AttributeSet attrs, String name) {
        String className = attrs == null ? null : attrs.getAttributeValue(null, name);
        if (className == null) {
            return null;
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException(name + ": " + className, e);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
