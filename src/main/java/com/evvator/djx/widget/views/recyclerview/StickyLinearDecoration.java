/*
 * Draws group headers for a vertical list. A group is a run of adjacent positions whose
 * getHeaderName values are equal under TextUtils.equals, so two nulls also match. getItemOffsets
 * opens a headerHeight gap above each group's first row. onDrawOver paints a header into each
 * visible gap, plus one pinned at the top for the topmost visible row, pushed up when that row
 * ends its group. Every drawn rectangle goes into headerRects under its group's first position,
 * and a touch listener attached during drawing looks up taps there. getHeaderName is called many
 * times per frame.
 */
package com.evvator.djx.widget.views.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.evvator.djx.support.utils.GZUtils;

/**
 * 竖直列表的分组悬停标题：相邻且组名相同的行为一组，每组第一行上方画组名，当前组的标题停在列表顶部，
 * 下一组的标题顶上来时把它推走
 */
public abstract class StickyLinearDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textPadding = GZUtils.dp2px(16);
    private int headerHeight = GZUtils.dp2px(32);
    /**
     * Only the horizontal bits are used. Anything other than centre or right is drawn left-aligned
     * with the 16dp padding.
     */
    private int textGravity = Gravity.LEFT;

    /**
     * 上次绘制的标题区域，按该组第一行的位置存放
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();
    private OnHeaderClickListener onHeaderClickListener;
    /**
     * List that already has the click touch listener, so each list gets it only once.
     */
    private RecyclerView attachedParent;

    public StickyLinearDecoration() {
        backgroundPaint.setColor(0xFFF5F6F8);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(GZUtils.sp2px(14));
    }

    /**
     * 该位置所在分组的组名
     */
    public abstract String getHeaderName(int adapterPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setHeaderContentColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Gravity.LEFT / CENTER / RIGHT
     */
    public void setTextGravity(int gravity) {
        textGravity = gravity;
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group; any other position compares its name with the previous
        // row's.
        return position == 0 || !TextUtils.equals(getHeaderName(position), getHeaderName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with NO_POSITION get no gap, so isFirstInGroup is never called with -1.
        boolean header = position != RecyclerView.NO_POSITION && isFirstInGroup(position);
        outRect.set(0, header ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Attaching happens here because the decoration only meets its RecyclerView while drawing.
        // A listener set after a draw is attached on the next one.
        attachClick(parent);
        // The rectangles are rebuilt every frame, so taps are matched against what is on screen
        // now.
        headerRects.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // With no adapter the count is 0, so no row counts as last in its group and the pinned
        // header never slides.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows lying entirely above the top edge are skipped, so the first row kept is the
            // topmost visible one.
            if (position == RecyclerView.NO_POSITION || child.getBottom() <= 0) {
                continue;
            }
            // The first kept row always gets a header, even in the middle of a group; later rows
            // get one only when they start a group.
            boolean first = headerRects.size() == 0;
            if (!first && !isFirstInGroup(position)) {
                continue;
            }
            String name = getHeaderName(position);
            // The topmost visible row's header sticks to the top; when that row is the last of its
            // group, the header moves up with the row's bottom.
            int bottom = Math.max(headerHeight, child.getTop());
            boolean lastInGroup = position + 1 < itemCount && !TextUtils.equals(name, getHeaderName(position + 1));
            // Example: if that last row's bottom is at 20, the header is drawn from -12 to 20 and
            // slides off as the next group's header arrives.
            if (first && lastInGroup && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            Rect rect = new Rect(left, bottom - headerHeight, right, bottom);
            drawHeader(c, rect, name);
            // Keyed by the group's first row, so a click reports the group rather than the row
            // that happens to be under a sticky header.
            int groupStart = position;
            // Walks back name by name to the group's start, so the cost grows with how far the
            // visible row is into its group.
            while (!isFirstInGroup(groupStart)) {
                groupStart--;
            }
            headerRects.put(groupStart, rect);
        }
    }

    private void drawHeader(Canvas c, Rect rect, String name) {
        c.drawRect(rect, backgroundPaint);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyphs' middle sits on the rect's vertical centre.
        float baseline = rect.exactCenterY() - (fm.ascent + fm.descent) / 2;
        float x;
        // The mask keeps only the horizontal bits, so Gravity.CENTER, which covers both axes,
        // still matches CENTER_HORIZONTAL.
        int horizontal = textGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            // The alignment is set on the shared paint every time because it carries over from the
            // previous header.
            textPaint.setTextAlign(Paint.Align.CENTER);
            x = rect.exactCenterX();
        } else if (horizontal == Gravity.RIGHT) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            x = rect.right - textPadding;
        } else {
            textPaint.setTextAlign(Paint.Align.LEFT);
            x = rect.left + textPadding;
        }
        c.drawText(name, x, baseline, textPaint);
    }

    /**
     * 标题是画出来的，点击由列表的触摸监听按绘制区域判断
     */
    private void attachClick(RecyclerView parent) {
        // Nothing is attached until a click listener exists. A different parent gets its own
        // detector and touch listener.
        if (onHeaderClickListener == null || attachedParent == parent) {
            return;
        }
        attachedParent = parent;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tests the tap against the rectangles from the latest onDrawOver, all in the
                // list's own coordinates.
                for (int i = 0; i < headerRects.size(); i++) {
                    if (headerRects.valueAt(i).contains((int) e.getX(), (int) e.getY())) {
                        // Reports the group's first adapter position, which is the key the
                        // rectangle was stored under.
                        onHeaderClickListener.headerClick(headerRects.keyAt(i));
                        return true;
                    }
                }
                return false;
            }
        });
        // As an item touch listener it sees each event before the rows do. Claiming only the up of
        // a tap on a header keeps that tap from reaching the row underneath.
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                // Only a tap that lands on a header is consumed; drags still scroll the list.
                return detector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP;
            }
        });
    }

    public interface OnHeaderClickListener {
        void headerClick(int adapterPosition);
    }
}
