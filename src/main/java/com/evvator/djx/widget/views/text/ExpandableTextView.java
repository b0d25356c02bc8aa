/*
 * TextView that starts capped at four lines, with an ellipsis at the end. Each click toggles
 * between that cap and no line limit.
 */
package com.evvator.djx.widget.views.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开文本：默认最多显示几行，超出以省略号结尾，点击在展开与收起之间切换
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The ellipsis only appears while the line cap actually cuts the text.
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE lifts the limit; setting a click listener also makes the view
                // clickable.
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
