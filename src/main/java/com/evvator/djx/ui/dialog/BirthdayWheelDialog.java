/*
 * Builds three wheels when the window is created: years ending with the current one, and months
 * "01" to "12" and days "01" to "31" that wrap around. All three start on today's date. Wheel
 * positions map to values by offset: the year index plus mYears[0], and the month and day indexes
 * plus 1. The same separator splits the text given to setSelectDate and joins the date returned on
 * OK.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lib.wheel.WheelView;
import com.lib.wheel.adapter.ArrayWheelAdapter;
import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 生日选择滚轮（年、月、日），确定时回调 "年{分隔符}月{分隔符}日" 形式的日期
 */
public class BirthdayWheelDialog extends BaseWheelDialog {
    /**
     * 可选的年份跨度，截止到今年
     */
    private static final int YEAR_COUNT = 100;
    private WheelView mWheelYear, mWheelMonth, mWheelDay;
    private Integer[] mYears;
    /**
     * Used for both parsing and building the result, so changing it affects both directions.
     */
    private String mSeparator = "-";

    public BirthdayWheelDialog(Context context) {
        super(context, R.style.dialog_full_width);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    public void setSeparator(String separator) {
        mSeparator = separator;
    }

    @Override
    protected void initComponent(Window window) {
        if (window == null) {
            return;
        }
        AlertUtils.setAlertMarginLR(mAlertDialog, mContext, 0);
        window.setContentView(R.layout.dialog_birthday_wheel);
        // A tap on the root layout closes the dialog without any callback.
        window.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mWheelYear = (WheelView) window.findViewById(R.id.year);
        mWheelMonth = (WheelView) window.findViewById(R.id.month);
        mWheelDay = (WheelView) window.findViewById(R.id.day);
        configWheels(mWheelYear, mWheelMonth, mWheelDay);

        Calendar today = Calendar.getInstance();
        int thisYear = today.get(Calendar.YEAR);
        mYears = new Integer[YEAR_COUNT];
        for (int i = 0; i < YEAR_COUNT; i++) {
            // If this year is Y, mYears runs from Y - 99 at index 0 to Y at index 99.
            mYears[i] = thisYear - YEAR_COUNT + 1 + i;
        }
        setAdapter(mWheelYear, mYears);
        setAdapter(mWheelMonth, numbers(12));
        setAdapter(mWheelDay, numbers(31));
        mWheelMonth.setCyclic(true);
        mWheelDay.setCyclic(true);
        // 默认选中今天
        select(thisYear, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnWheelListener != null) {
                    mOnWheelListener.onFinish(getSelectDate());
                }
                dismiss();
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reads a date in this dialog's format; text that does not parse keeps the wheels where they
     * are.
     */
    public void setSelectDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // Pattern.quote makes the separator literal, so "." or "|" splits as text, not as a regex.
        // With separator "/", " Y/3/7 " gives the parts Y, 3 and 7, and the wheels move to year Y,
        // month index 2 and day index 6.
        String[] parts = date.trim().split(Pattern.quote(mSeparator));
        if (parts.length != 3) {
            return;
        }
        try {
            select(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns values into wheel indexes: year Y - 10 becomes index 89 because mYears[0] is Y - 99.
     * Needs initComponent to have run, since the wheels and mYears are assigned there.
     */
    private void select(int year, int month, int day) {
        mWheelYear.setCurrentItem(year - mYears[0]);
        mWheelMonth.setCurrentItem(month - 1);
        mWheelDay.setCurrentItem(day - 1);
    }

    /**
     * The day wheel always lists 31 days, so a day past the end of the chosen month (e.g. 2/30)
     * becomes that month's last day.
     */
    private String getSelectDate() {
        int year = mYears[mWheelYear.getCurrentItem()];
        int month = mWheelMonth.getCurrentItem() + 1;
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, and day 1 is valid in every month, so
        // getActualMaximum sees exactly the chosen year and month. Example: month index 1 and day
        // index 29 give February, day 30, capped to 28 in a non-leap year, returned as "Y-02-28"
        // with the default separator.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int day = Math.min(mWheelDay.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return year + mSeparator + String.format(Locale.US, "%02d", month) + mSeparator
                + String.format(Locale.US, "%02d", day);
    }

    private String[] numbers(int count) {
        String[] array = new String[count];
        for (int i = 0; i < count; i++) {
            // Locale.US keeps "%02d" in ASCII digits whatever the device locale, so labels read
            // 01, 02 and so on.
            array[i] = String.format(Locale.US, "%02d", i + 1);
        }
        return array;
    }

    /**
     * Generic so the Integer year array and the String label arrays share one setup with the
     * dialog's item text color.
     */
    private <T> void setAdapter(WheelView wheel, T[] items) {
        ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<T>(mContext.getApplicationContext(), items);
        adapter.setTextColor(mItemTextColor);
        wheel.setViewAdapter(adapter);
    }
}
