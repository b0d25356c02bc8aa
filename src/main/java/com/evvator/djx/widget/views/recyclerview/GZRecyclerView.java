/*
 * Subclass of RecyclerView with no behavior of its own; both constructors only pass through, and
 * the one-argument form uses no attributes.
 */
package com.evvator.djx.widget.views.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 页面里嵌在滚动布局中的普通列表（如横向的讲师列表）
 */
public class GZRecyclerView extends RecyclerView {

    public GZRecyclerView(Context context) {
        super(context, null);
    }

    public GZRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
