/*
 * Draws the day cells of a month grid, doing all its drawing in onDrawText while the selected and
 * scheme hooks draw nothing. Weekend days use red and other days the colour saved in
 * onPreviewHook. Only days of the current month get a number. A day with a scheme also gets a
 * filled circle in the scheme colour, with the number drawn again in white over it.
 */
package com.evvator.djx.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class One2OneScheduleMonthView extends MonthView {

    private Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Integer defaultTextColor = null;

    public One2OneScheduleMonthView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        schemePaint.setFilterBitmap(true);
        schemePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onPreviewHook() {
        // The colour is saved only the first time, before onDrawText has changed the shared paint
        // to red or white. onDrawText unboxes this field, so the hook must have run first.
        if (defaultTextColor == null) {
            defaultTextColor = mCurMonthTextPaint.getColor();
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int left, int top, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is measured from the top of a cell, so the cell's top is added to it.
        float baseline = mTextBaseLine + top;
        int centerX = left + mItemWidth / 2;

        if (calendar.isWeekend()) {
            mCurMonthTextPaint.setColor(Color.RED);
        } else {
            mCurMonthTextPaint.setColor(defaultTextColor);
        }
        // Days of other months are skipped entirely, leaving their cells blank.
        if (calendar.isCurrentMonth()) {
            canvas.drawText(String.valueOf(calendar.getDay()), centerX, baseline, mCurMonthTextPaint);
            // The circle is centred on the middle of the cell, while the number sits on the text
            // baseline.
            int cy = top + mItemHeight / 2;

            if (hasScheme) {

                // The radius is always the width of "31", so every circle has the same size, e.g.
                // if "31" measures 20 px, each circle is 40 px across, for single-digit days too.
                Rect rect = measureText(mCurMonthTextPaint, "31");

                schemePaint.setColor(calendar.getSchemeColor());
                canvas.drawCircle(centerX, cy, rect.width(), schemePaint);
                // The day is drawn again over the filled circle, in white so the number stays
                // readable on every scheme colour (a red weekend day on the red circle was not).
                mCurMonthTextPaint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(calendar.getDay()), centerX, baseline, mCurMonthTextPaint);
            }
        }

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Nothing is drawn for the selected state.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    private Rect measureText(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
