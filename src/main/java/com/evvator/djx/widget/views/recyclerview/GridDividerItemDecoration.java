/*
 * Spaces the items of a grid RecyclerView and paints the gaps. From the adapter position and span
 * count, getItemOffsets works out each cell's share of the column gap, plus a top gap for every
 * row after the first. onDraw reuses those offsets for each visible child to fill the strips left
 * of, right of and above it. Any layout manager other than GridLayoutManager is treated as one
 * column. The column is position modulo span count, which matches the layout only when each item
 * spans one column.
 */
package com.evvator.djx.widget.views.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间隔：列与列之间留 horizontalSpace，行与行之间留 verticalSpace，四周不留；间隔用 color 填充
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint = new Paint();
    /**
     * Reused by onDraw for every child, so drawing allocates no Rect per child.
     */
    private final Rect offsets = new Rect();

    public GridDividerItemDecoration(int horizontalSpace, int verticalSpace, int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        paint.setColor(color);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed or not yet bound has no adapter position and gets no gaps.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // Each cell gives up the same total width, so all columns stay equally wide:
        // with 3 columns and 8px, the cells give (0,5) (3,3) (5,0).
        int left = column * horizontalSpace / spanCount;
        int right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Only the first spanCount positions form the first row. The bottom offset is always 0, so
        // the last row has no gap below it.
        int top = position < spanCount ? 0 : verticalSpace;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The offsets are recomputed here rather than read back from the RecyclerView.
            getItemOffsets(offsets, child, parent, state);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // The side strips start at t - offsets.top, so they also fill the corners between
            // rows.
            c.drawRect(l - offsets.left, t - offsets.top, l, b, paint);
            c.drawRect(r, t - offsets.top, r + offsets.right, b, paint);
            c.drawRect(l, t - offsets.top, r, t, paint);
        }
    }
}
