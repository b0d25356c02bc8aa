/*
 * Fills the week header of the calendar from a layout of label views, with black text at 14 dp and
 * a shaped background. The first and last labels are always red. When the week start changes, each
 * label is rewritten from a seven-entry string array rotated to that start day.
 */
package com.evvator.djx.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;

import java.util.Calendar;

public class One2OneScheduleWeekBarView extends WeekBar {

    public One2OneScheduleWeekBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.one2one_schedule_week_bar, this, true);
        setTextColor(Color.BLACK);
        setTextSize(GZUtils.dp2px(14.0F));
        setBackgroundResource(R.drawable.shape_one2one_schedule_week_bar_bg);
    }

    @Override
    protected void onWeekStartChange(int i) {
        // Every child is cast to TextView, and the child index is passed as the column index.
        for (int j = 0; j < getChildCount(); j++) {
            ((TextView) getChildAt(j)).setText(getWeekString(j, i));
        }
    }

    @Override
    protected void setTextColor(int textColor) {
        int totalCount = getChildCount();
        int lastIndex = totalCount - 1;
        for (int i = 0; i < totalCount; i++) {
            ((TextView) getChildAt(i)).setTextColor((i == 0 || i == lastIndex) ? Color.RED : textColor);
        }
    }

    /**
     * A Sunday start uses the index as is. A Monday start shifts forward, e.g. index 2 becomes 3
     * and 6 wraps to 0. Any other start shifts back, with 0 wrapping to 6. The array needs at
     * least seven entries.
     */
    private String getWeekString(int index, int startDay) {
        String[] weekStringArray = getContext().getResources().getStringArray(R.array.english_week_string_array);
        if (startDay == Calendar.SUNDAY) {
            return weekStringArray[index];
        }
        if (startDay == Calendar.MONDAY) {
            return weekStringArray[(index == 6 ? 0 : index + 1)];
        }
        return weekStringArray[(index == 0 ? 6 : index - 1)];
    }
}
