// Stand-in for the CalendarView library's WeekBar: the row of weekday names above the month.
// The app's subclass puts its own weekday text views into it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        // Empty here. The real WeekBar inflates seven weekday labels.
        super(context);
    }

    /**
     * 一周起始日变化(java.util.Calendar.SUNDAY 等), 子类据此写星期文字
     */
    protected void onWeekStartChange(int weekStart) {
    }

    protected void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    protected void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
