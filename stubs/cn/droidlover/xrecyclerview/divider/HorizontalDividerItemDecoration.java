// Stand-in for the xrecyclerview library's HorizontalDividerItemDecoration: a horizontal line
// under each item of a vertical list.
package cn.droidlover.xrecyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        int size = mSizeProvider.dividerSize(position, parent);
        // Bottom margin and translationY are ignored here. The library adds both, so its line
        // follows items that have margins or are moving.
        int y = child.getBottom() + size / 2;
        return new Rect(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, 0, mSizeProvider.dividerSize(position, parent));
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
