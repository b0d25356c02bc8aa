/*
 * AppCompatTextView subclass that adds no behaviour; its two constructors only pass through, so it
 * works from code and from XML layouts.
 */
package com.evvator.djx.widget.views.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GZTextView extends AppCompatTextView {

    public GZTextView(Context context) {
        super(context);
    }

    public GZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
