// Stand-in for the wheel library's array adapter under its short name com.lib.wheel.a.c, as the
// wheel dialogs use it: a(int) sets the text color.
package com.lib.wheel.a;

import android.content.Context;

import com.lib.wheel.adapter.ArrayWheelAdapter;

public class c<T> extends ArrayWheelAdapter<T> {

    public c(Context context, T[] items) {
        super(context, items);
    }

    public void a(int textColor) {
        setTextColor(textColor);
    }
}
