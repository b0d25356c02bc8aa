/*
 * Unlike the library, there are no decor views, overscroll edge glows, arrow-key paging,
 * accessibility scrolling or adapter-change listeners here.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the support library's ViewPager, over a plain ViewGroup. It keeps the adapter's
 * current page and mOffscreenPageLimit pages on each side, lays the pages side by side (all of
 * one width), scrolls to the current one (smoothly through mScroller), follows a horizontal drag
 * and tells its OnPageChangeListeners. Page transformers and saved state are left out.
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mPageMargin;
    /** 已创建的页 */
    private final List<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    /** BannerView 与 ReinforceViewPager 通过反射替换它 */
    private Scroller mScroller;
    private final int mTouchSlop;
    private boolean mFirstLayout = true;
    private boolean mDragging;
    private float mDownX;
    private float mLastX;
    private int mScrollState = SCROLL_STATE_IDLE;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.setViewPagerObserver(mObserver);
            if (mFirstLayout) {
                requestLayout();
            } else {
                populate();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !mFirstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        if (!mFirstLayout) {
            populate();
        }
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    /**
     * Listeners can only be added; the library also has removeOnPageChangeListener and
     * clearOnPageChangeListeners.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        if (!changed && !always) return;
        mCurItem = item;
        if (!mFirstLayout) {
            populate();
        }
        if (changed) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onPageSelected(item);
            }
        }
        if (mFirstLayout) {
            requestLayout();
        } else {
            scrollToItem(item, smoothScroll);
        }
    }

    /** 创建当前页及左右各 mOffscreenPageLimit 页，销毁范围外的页 */
    private void populate() {
        if (mAdapter == null) return;
        // The library throws when this count differs from the one seen at the last
        // notifyDataSetChanged; this stub just uses the new count.
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        if (mCurItem <= end) {
            addItem(mCurItem);
        }
        for (int position = start; position <= end; position++) {
            addItem(position);
        }
        ItemInfo current = infoForPosition(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
    }

    private void addItem(int position) {
        if (infoForPosition(position) == null) {
            ItemInfo ii = new ItemInfo();
            ii.position = position;
            ii.object = mAdapter.instantiateItem(this, position);
            mItems.add(ii);
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) return ii;
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        }
        return null;
    }

    /** 适配器数据变化：按 getItemPosition 保留、移动或销毁已有的页，再补齐 */
    private void dataSetChanged() {
        mAdapter.startUpdate(this);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPosition = mAdapter.getItemPosition(ii.object);
            if (newPosition == PagerAdapter.POSITION_NONE) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            } else if (newPosition != PagerAdapter.POSITION_UNCHANGED) {
                // Unlike the library, mCurItem is left unchanged when the current page's object
                // gets a new position, so the pager stays on the old index rather than following
                // that page.
                ii.position = newPosition;
            }
        }
        mAdapter.finishUpdate(this);
        if (mAdapter.getCount() > 0) {
            setCurrentItemInternal(Math.min(mCurItem, mAdapter.getCount() - 1), false, true);
        } else {
            populate();
        }
        requestLayout();
    }

    // ---------------------------------------------------------------- 测量、布局与滚动

    private int pageWidth() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Every page gets the width factor of the current item, while the library lays out each
        // page by its own getPageWidth.
        return (int) (width * (mAdapter == null ? 1f : mAdapter.getPageWidth(mCurItem)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int widthSpec = MeasureSpec.makeMeasureSpec(pageWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int stride = pageWidth() + mPageMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                int left = getPaddingLeft() + ii.position * stride;
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (mScroller.isFinished() && !mDragging) {
            scrollTo(mCurItem * stride, 0);
        }
        mFirstLayout = false;
    }

    private void scrollToItem(int item, boolean smoothScroll) {
        int dest = item * (pageWidth() + mPageMargin);
        if (smoothScroll) {
            // Scroller's default duration is used here; the library picks a settle time from the
            // distance and the fling speed.
            mScroller.startScroll(getScrollX(), 0, dest - getScrollX(), 0);
            setScrollState(SCROLL_STATE_SETTLING);
            postInvalidateOnAnimation();
        } else {
            mScroller.forceFinished(true);
            scrollTo(dest, 0);
            pageScrolled(dest);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            pageScrolled(getScrollX());
            postInvalidateOnAnimation();
        } else if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void pageScrolled(int scrollX) {
        int stride = pageWidth() + mPageMargin;
        if (stride <= 0) return;
        int position = scrollX / stride;
        int offsetPixels = scrollX - position * stride;
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPageScrolled(position, (float) offsetPixels / stride, offsetPixels);
        }
    }

    private void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPageScrollStateChanged(state);
        }
    }

    // ---------------------------------------------------------------- 横向拖动翻页

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            startDrag();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        int stride = pageWidth() + mPageMargin;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, (mAdapter.getCount() - 1) * stride)), 0);
                    pageScrolled(getScrollX());
                }
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // 拖过四分之一页就翻到相邻页，否则回到当前页
                    float moved = (mDownX - ev.getX()) / stride;
                    // Here the target is at most one page from mCurItem however far the drag went,
                    // and speed plays no part; the library picks it from the scrolled position and
                    // the fling velocity.
                    setCurrentItemInternal(mCurItem + (moved > 0.25f ? 1 : moved < -0.25f ? -1 : 0), true, true);
                }
                break;
        }
        return true;
    }

    private void startDrag() {
        mDragging = true;
        mScroller.forceFinished(true);
        getParent().requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
