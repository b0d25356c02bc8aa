/*
 * TextView that places compound drawables from code at a chosen size, or at each drawable's own
 * size. setDrawableSize stores a size, and only later setCompoundDrawablesCompat calls use it. It
 * can also turn on strike-through text.
 */
package com.evvator.djx.widget.views.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 可在代码里放 vector 图标的 TextView，图标大小可指定；也可给文字加删除线
 */
public class VectorCompatTextView extends AppCompatTextView {

    public enum LineStyle {
        THRULINE
    }

    /**
     * -1 means no size has been chosen; both fields must be above -1 before the chosen size is
     * used.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;

    public VectorCompatTextView(Context context) {
        super(context);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 之后 setCompoundDrawablesCompat 放的图标使用该大小
     */
    public void setDrawableSize(int width, int height) {
        drawableWidth = width;
        drawableHeight = height;
    }

    /**
     * 按 setDrawableSize 的大小放置图标，未设置大小时用图标自身大小
     */
    public void setCompoundDrawablesCompat(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        Drawable[] drawables = {left, top, right, bottom};
        for (Drawable d : drawables) {
            if (d == null) {
                continue;
            }
            // Example: after setDrawableSize(48, 48) each icon gets bounds 0,0,48,48. If only one
            // of the two was set, the intrinsic size is used instead.
            if (drawableWidth > -1 && drawableHeight > -1) {
                d.setBounds(0, 0, drawableWidth, drawableHeight);
            } else {
                // setCompoundDrawables draws with bounds that are already set, so every non-null
                // icon gets bounds before the call.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * 按图标自身大小放置，不受 setDrawableSize 影响
     */
    public void setDrawablesCompat(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // This call ignores drawableWidth and drawableHeight completely.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setLineStyle(LineStyle lineStyle) {
        if (lineStyle == LineStyle.THRULINE) {
            // The flags are ORed onto the current ones, so other paint flags stay; anti-aliasing
            // is turned on together with strike-through.
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
