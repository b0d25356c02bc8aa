/*
 * Reserves height pixels under each row of a vertical RecyclerView and fills that strip with the
 * given color. getItemOffsets and onDraw both ask hasDivider, so space is reserved only where a
 * line is drawn. With drawLast off, the last adapter item gets neither.
 */
package com.evvator.djx.widget.views.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表每行下方的横线
 */
public class DividerHorizontalDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private boolean drawLast = true;

    public DividerHorizontalDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    /**
     * false: 最后一行下面不画线
     */
    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        if (drawLast) {
            return true;
        }
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every row keeps its divider. A row with NO_POSITION (-1) also counts as
        // not last whenever the adapter has items.
        return adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width inside its horizontal padding, not the child's own
        // bounds.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, which is where the offset from
            // getItemOffsets sits.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
