// Stand-in for the xrecyclerview library's FlexibleDividerDecoration: the base of its list
// dividers. A subclass says where each item's divider goes (getDividerBound) and how much room
// it takes (setItemOffsets); this class draws it as a line in the builder's color and size.
package cn.droidlover.xrecyclerview.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    protected enum DividerType {
        DRAWABLE, COLOR
    }

    protected DividerType mDividerType = DividerType.COLOR;
    protected PaintProvider mPaintProvider;
    protected SizeProvider mSizeProvider;
    protected DrawableProvider mDrawableProvider;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(Builder builder) {
        mSizeProvider = builder.mSizeProvider;
        // Without a color call, the line gets color 0, which is fully transparent. The library
        // instead falls back to the theme's list divider drawable when no color, paint or drawable
        // is set.
        mPaint.setColor(builder.mColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every laid-out item gets a line here, the last one too. The library skips the last item
        // unless the builder's showLastDivider was called.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            // 在列表上沿或左沿之外的线看不见, 不画
            if (bounds.bottom <= 0 || bounds.right <= 0) {
                continue;
            }
            mPaint.setStrokeWidth(mSizeProvider.dividerSize(position, parent));
            c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    /**
     * 分割线位置: 颜色分割线时 top == bottom (或 left == right) 为线的中心
     */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    public static class Builder<T extends Builder> {
        protected Resources mResources;
        private int mColor;
        private SizeProvider mSizeProvider;

        public Builder(Context context) {
            mResources = context.getResources();
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T size(final int size) {
            mSizeProvider = new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            };
            return (T) this;
        }

        /**
         * 未设大小时用默认大小
         */
        protected void checkBuilderParams() {
            if (mSizeProvider == null) {
                size(DEFAULT_SIZE);
            }
        }
    }
}
