// Stand-in for the wheel library's ArrayWheelAdapter: the items of a wheel (shown by their
// toString()) with their text color and size.
package com.lib.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;

public class ArrayWheelAdapter<T> {
    private final T[] items;
    private int textColor = 0xff585858;
    private final float textSize;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItemText(int index) {
        return String.valueOf(items[index]);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
