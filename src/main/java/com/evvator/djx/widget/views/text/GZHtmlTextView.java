/*
 * TextView whose only addition is setHtmlText, which passes the view and the markup string to
 * GZUtils.setHtmlText for rendering.
 */
package com.evvator.djx.widget.views.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evvator.djx.support.utils.GZUtils;

/**
 * 显示 html 片段（如 font color）的 TextView
 */
public class GZHtmlTextView extends AppCompatTextView {

    public GZHtmlTextView(Context context) {
        super(context);
    }

    public GZHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html) {
        GZUtils.setHtmlText(this, html);
    }
}
