/*
 * Creates, binds and measures every adapter item in each measure pass and keeps all of them as
 * children, unlike the library's RecyclerView, which lays out only the items that fill the visible
 * area; data changes are applied by syncHolders at the next measure, and drags move the children
 * by the scroll offset.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView, over a plain ViewGroup. At layout time it
 * creates and binds one holder per adapter item (holders of removed items are reused by view
 * type), lets the layout manager's rule place them (linear, grid rows, staggered columns) with
 * the item decorations' offsets, and scrolls the content along the layout's orientation.
 * No recycling while scrolling, no item animations.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> mItemTouchListeners = new ArrayList<>();
    /** 按适配器位置排列的 holder；数据变化后、布局前可能有 null */
    private final List<ViewHolder> mHolders = new ArrayList<>();
    /** 移出的 holder，按类型复用 */
    private final List<ViewHolder> mScrap = new ArrayList<>();
    private final AdapterDataObserver mObserver = new DataObserver();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final int mTouchSlop;
    /** 沿滚动方向的内容长度与滚动量 */
    private int mContentLength;
    private int mScrollOffset;
    private int mPendingScrollPosition = NO_POSITION;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mDownTouch;
    private float mLastTouch;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mHolders.clear();
        mScrap.clear();
        removeAllViews();
        mScrollOffset = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Passing null throws here when the back reference is set, while the library's
     * setLayoutManager accepts null.
     */
    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
    }

    public void setItemAnimator(ItemAnimator animator) {
        // 这里的条目变化不做动画
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mItemTouchListeners.add(listener);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = ((LayoutParams) child.getLayoutParams()).mViewHolder;
        return holder == null ? NO_POSITION : holder.mPosition;
    }

    /** 下次布局时把该项滚到开头（或内容尽头） */
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    /**
     * Jumps to the item at the next layout and goes back to idle there, with no animated scroll in
     * between, where the library scrolls smoothly over several frames.
     */
    public void smoothScrollToPosition(int position) {
        setScrollState(SCROLL_STATE_SETTLING);
        scrollToPosition(position);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout != null) {
            scrollByInternal(mLayout.vertical() ? y : x);
        }
    }

    // ---------------------------------------------------------------- 建立与绑定 holder

    private void syncHolders() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > count) {
            scrap(mHolders.remove(mHolders.size() - 1));
        }
        for (int i = 0; i < count; i++) {
            if (i == mHolders.size()) {
                mHolders.add(null);
            }
            ViewHolder holder = mHolders.get(i);
            int type = mAdapter.getItemViewType(i);
            if (holder != null && holder.mItemViewType != type) {
                scrap(holder);
                holder = null;
            }
            if (holder == null) {
                holder = obtainHolder(type);
                mHolders.set(i, holder);
            }
            holder.mPosition = i;
            if (!holder.mBound) {
                holder.mBound = true;
                mAdapter.onBindViewHolder(holder, i);
            }
            View view = holder.itemView;
            if (getChildAt(i) != view) {
                if (view.getParent() == this) {
                    removeViewInLayout(view);
                }
                addViewInLayout(view, i, view.getLayoutParams(), true);
            }
        }
        // 剩下的子 View 都属于移出的 holder
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(count));
        }
    }

    private ViewHolder obtainHolder(int type) {
        for (int i = 0; i < mScrap.size(); i++) {
            if (mScrap.get(i).mItemViewType == type) {
                return mScrap.remove(i);
            }
        }
        ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
        holder.mItemViewType = type;
        ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
        LayoutParams lp = p == null ? generateDefaultLayoutParams()
                : p instanceof LayoutParams ? (LayoutParams) p : generateLayoutParams(p);
        lp.mViewHolder = holder;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    private void scrap(ViewHolder holder) {
        if (holder != null) {
            holder.mPosition = NO_POSITION;
            holder.mBound = false;
            mScrap.add(holder);
        }
    }

    // ---------------------------------------------------------------- 测量与布局

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        syncHolders();
        boolean vertical = mLayout.vertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int lanes = mLayout.lanes();
        int laneSize = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / lanes;
        int mainSize = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);
        // 网格按行排：lane 为行内已占的格数；瀑布流每项放进最短的一列
        int[] ends = new int[lanes];
        int lane = 0;
        int rowStart = 0;
        int maxCross = 0;
        for (int i = 0; i < mHolders.size(); i++) {
            View child = mHolders.get(i).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            insets.set(0, 0, 0, 0);
            for (ItemDecoration decor : mItemDecorations) {
                mTmpRect.set(0, 0, 0, 0);
                decor.getItemOffsets(mTmpRect, child, this, mState);
                insets.left += mTmpRect.left;
                insets.top += mTmpRect.top;
                insets.right += mTmpRect.right;
                insets.bottom += mTmpRect.bottom;
            }
            int span = Math.min(mLayout.spanSize(i), lanes);
            int hUsed = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int vUsed = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int cellSpec = MeasureSpec.makeMeasureSpec(laneSize * span,
                    crossMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : crossMode == MeasureSpec.AT_MOST
                            ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
            // 沿滚动方向：MATCH_PARENT 取列表的大小，其余不受限
            int freeSpec = (vertical ? lp.height : lp.width) == ViewGroup.LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(mainSize, MeasureSpec.getMode(mainSpec))
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(getChildMeasureSpec(vertical ? cellSpec : freeSpec, hUsed, lp.width),
                    getChildMeasureSpec(vertical ? freeSpec : cellSpec, vUsed, lp.height));
            int main = vertical ? child.getMeasuredHeight() + vUsed : child.getMeasuredWidth() + hUsed;
            int cross = vertical ? child.getMeasuredWidth() + hUsed : child.getMeasuredHeight() + vUsed;
            if (mLayout.staggered()) {
                lane = 0;
                for (int l = 1; l < lanes; l++) {
                    if (ends[l] < ends[lane]) lane = l;
                }
                lp.mMain = ends[lane];
                ends[lane] += main;
            } else {
                if (lane + span > lanes) {
                    lane = 0;
                    rowStart = ends[0];
                }
                lp.mMain = rowStart;
                ends[0] = Math.max(ends[0], rowStart + main);
            }
            lp.mCross = lane * laneSize;
            maxCross = Math.max(maxCross, lp.mCross + cross);
            if (!mLayout.staggered()) lane += span;
        }
        mContentLength = 0;
        for (int end : ends) {
            mContentLength = Math.max(mContentLength, end);
        }
        int mainResult = resolveSize(mContentLength + mainPadding, mainSpec);
        int crossResult = resolveSize(maxCross + crossPadding, crossSpec);
        setMeasuredDimension(vertical ? crossResult : mainResult, vertical ? mainResult : crossResult);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) return;
        boolean vertical = mLayout.vertical();
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentLength - viewportLength()));
        for (ViewHolder holder : mHolders) {
            View child = holder.itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int main = lp.mMain - mScrollOffset;
            int left = getPaddingLeft() + (vertical ? lp.mCross : main) + lp.mDecorInsets.left + lp.leftMargin;
            int top = getPaddingTop() + (vertical ? main : lp.mCross) + lp.mDecorInsets.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mPendingScrollPosition != NO_POSITION && mPendingScrollPosition < mHolders.size()) {
            View child = mHolders.get(mPendingScrollPosition).itemView;
            scrollByInternal(((LayoutParams) child.getLayoutParams()).mMain - mScrollOffset);
        }
        mPendingScrollPosition = NO_POSITION;
        if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private int viewportLength() {
        return mLayout.vertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** 与可见区域相交的最后一项的位置 */
    int findLastVisiblePosition() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getRight() > 0 && child.getLeft() < getWidth()
                    && child.getBottom() > 0 && child.getTop() < getHeight()) {
                return getChildAdapterPosition(child);
            }
        }
        return NO_POSITION;
    }

    // ---------------------------------------------------------------- 滚动

    private void scrollByInternal(int delta) {
        int target = Math.max(0, Math.min(mScrollOffset + delta, mContentLength - viewportLength()));
        int moved = target - mScrollOffset;
        if (moved == 0) return;
        mScrollOffset = target;
        boolean vertical = mLayout.vertical();
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-moved);
            } else {
                getChildAt(i).offsetLeftAndRight(-moved);
            }
        }
        invalidate();
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
            mScrollListeners.get(i).onScrolled(this, vertical ? 0 : moved, vertical ? moved : 0);
        }
    }

    private void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) {
            mScrollListeners.get(i).onScrollStateChanged(this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return dispatchItemTouch(e) || trackDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dispatchItemTouch(e)) trackDrag(e);
        return true;
    }

    /** 先交给条目触摸监听，返回是否有监听拦下了这次事件 */
    private boolean dispatchItemTouch(MotionEvent e) {
        for (OnItemTouchListener listener : mItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) return true;
        }
        return false;
    }

    /** 沿布局方向拖动内容，返回是否正在拖动 */
    private boolean trackDrag(MotionEvent e) {
        if (mLayout == null) return false;
        float pos = mLayout.vertical() ? e.getY() : e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTouch = mLastTouch = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(pos - mDownTouch) > mTouchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollByInternal(Math.round(mLastTouch - pos));
                }
                mLastTouch = pos;
                break;
            // Lifting the finger stops the content where it is: no velocity is tracked, so there
            // is no fling, whereas the library's RecyclerView keeps scrolling with the release
            // speed and reports the settling state.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    // View.canScrollVertically/Horizontally 由这几个值算出
    @Override
    protected int computeVerticalScrollRange() {
        return isVertical(true) ? mContentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical(true) ? mScrollOffset : super.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical(true) ? viewportLength() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical(false) ? mContentLength : super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return isVertical(false) ? mScrollOffset : super.computeHorizontalScrollOffset();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return isVertical(false) ? viewportLength() : super.computeHorizontalScrollExtent();
    }

    private boolean isVertical(boolean vertical) {
        return mLayout != null && mLayout.vertical() == vertical;
    }

    // ---------------------------------------------------------------- 装饰绘制

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decor : mItemDecorations) {
            decor.onDrawOver(c, this, mState);
        }
    }

    // ---------------------------------------------------------------- LayoutParams

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        /** 含装饰的起点：沿滚动方向 / 横向，内容坐标 */
        int mMain;
        int mCross;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // ---------------------------------------------------------------- 适配器

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Only range notifications and notifyItemChanged exist here; the library's Adapter also
         * has notifyItemInserted, notifyItemRemoved, notifyItemMoved and stable-id support.
         */
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /** 数据变化只记下哪些 holder 要重绑或增删，下次布局时处理 */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            onItemRangeChanged(0, mHolders.size());
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount && i < mHolders.size(); i++) {
                if (mHolders.get(i) != null) mHolders.get(i).mBound = false;
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                mHolders.add(Math.min(positionStart, mHolders.size()), null);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < mHolders.size(); i++) {
                scrap(mHolders.remove(positionStart));
            }
            requestLayout();
        }
    }

    /**
     * Only itemView is public here; the library's ViewHolder also offers getAdapterPosition,
     * getLayoutPosition and getItemViewType.
     */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mBound;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Base of the layout managers. The placing itself is done by RecyclerView from these
     * answers: the orientation, the number of lanes (columns or rows), each item's span and
     * whether items go into the shortest lane.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        boolean vertical() {
            return true;
        }

        int lanes() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        boolean staggered() {
            return false;
        }

        /**
         * The flag is ignored: onMeasure always sizes the list from its content, clamped by the
         * measure spec, whatever the setting.
         */
        public void setAutoMeasureEnabled(boolean enabled) {
            // 这里总是按内容测量
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e);
    }

    public static class SimpleOnItemTouchListener implements OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            return false;
        }
    }

    public abstract static class ItemAnimator {
    }

    /**
     * State holds nothing here, while the library's State reports values such as getItemCount to
     * decorations.
     */
    public static class State {
    }
}
