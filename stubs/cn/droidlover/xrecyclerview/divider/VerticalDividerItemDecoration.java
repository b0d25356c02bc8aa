// Stand-in for the xrecyclerview library's VerticalDividerItemDecoration: a vertical line to the
// right of each item of a horizontal list.
package cn.droidlover.xrecyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        int size = mSizeProvider.dividerSize(position, parent);
        // Right margin and translationX are ignored here. The library adds both, so its line
        // follows items that have margins or are moving.
        int x = child.getRight() + size / 2;
        return new Rect(x, parent.getPaddingTop(), x, parent.getHeight() - parent.getPaddingBottom());
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, mSizeProvider.dividerSize(position, parent), 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            checkBuilderParams();
            return new VerticalDividerItemDecoration(this);
        }
    }
}
