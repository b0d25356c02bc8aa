/*
 * Shows the user's live rooms in a two-column grid and opens the streaming screen for a tapped
 * room. The room list comes from the MyInfoBean passed in the launching intent, so no request is
 * made: initData ends the loading state and hands that list straight to the adapter. A nested
 * divider decoration splits a fixed gutter between columns, reserves space under every item and
 * places a line under items not in the final row. getIntentData must store the bean before
 * initData or a click reads it.
 */
package com.evvator.djx.ui.activity.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.droidlover.xrecyclerview.divider.FlexibleDividerDecoration;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.adapter.live.MyLiveRoomListAdapter;
import com.evvator.djx.bean.my.MyInfoBean;
import com.evvator.djx.bean.my.MyLiveRoomBean;
import com.evvator.djx.streaming.AVStreamingActivity;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;

public class MyLiveRoomListActivity extends BaseListActivity {

    private MyLiveRoomListAdapter mAdapter;
    /**
     * Caller-supplied profile data; it provides the room list plus the nickname and image URL
     * forwarded to the streaming screen.
     */
    private MyInfoBean mMyInfoBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_live_room_list;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        // The key is MyInfoBean's fully qualified class name, so the launching code must use the
        // same key; without the extra this field stays null and initData throws when it reads the
        // list.
        mMyInfoBean = (MyInfoBean) getIntent().getSerializableExtra(MyInfoBean.class.getName());
    }

    @Override
    protected void initComponent(Bundle bundle) {
        super.initComponent(bundle);
        // Two spans give the two-column grid; the decoration reads this span count from the layout
        // manager on its first offset pass.
        getRecyclerView().gridLayoutManager(getApplicationContext(), 2);
        getRecyclerView().addItemDecoration(getMyDecoration());

        mAdapter = new MyLiveRoomListAdapter(this);
        setAdapter(mAdapter);

    }

    @Override
    protected void initListener(Bundle bundle) {
        super.initListener(bundle);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The clicked position indexes the adapter's data directly to get the room bean.
                MyLiveRoomBean myLiveRoomBean = mAdapter.getData(position);
                startLivePage(myLiveRoomBean);
            }
        });
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_live_room));
    }

    @Override
    protected void initData(Bundle bundle) {
        // The data is already in the intent bean, so the loading state is ended before the list is
        // set.
        setLoadFinish();
        mAdapter.setData(mMyInfoBean.getLiveList());
    }

    private void startLivePage(MyLiveRoomBean myLiveRoomBean){
        // The streaming screen gets the nickname and image URL as string extras and the whole room
        // bean under its class name as key.
        Intent intent = getStartIntent(AVStreamingActivity.class);
        intent.putExtra("nickName",mMyInfoBean.getNickname());
        intent.putExtra("imageUrl",mMyInfoBean.getImageUrl());
        intent.putExtra(MyLiveRoomBean.class.getName(),myLiveRoomBean);
        myStartActivity(intent);
    }

    private MyDecoration getMyDecoration() {
        // Half a dp in pixels serves as the line thickness and, through setItemOffsets, as the
        // bottom gap reserved under each item.
        int dividerSpace = GZUtils.dp2px(0.5f);
        MyDecoration.Builder builder = new MyDecoration.Builder(
                getApplicationContext());
        builder.size(dividerSpace);
        builder.color(getResources().getColor(R.color.divider_main));
        return builder.build();
    }

    /**
     * Grid decoration: each item gets a bottom offset equal to the divider size and side offsets
     * sharing a 10dp gutter between neighbours, and a line is placed under each item that is not
     * in the final row.
     */
    private static class MyDecoration extends FlexibleDividerDecoration {

        /**
         * Total horizontal gap between two adjacent columns; each neighbour contributes half of
         * it.
         */
        private int mItemSpace = GZUtils.dp2px(10);
        private int mItemSpaceHalf = mItemSpace / 2;
        /**
         * 0 means not yet read; setItemOffsets fills it once from the layout manager and reuses
         * it, so later span changes are not picked up.
         */
        private int mSpanCount = 0;

        protected MyDecoration(Builder builder) {
            super(builder);
            // Holds the builder's provider, which returns zero margins unless the caller set one.
            mMarginProvider = builder.mMarginProvider;
        }

        private MarginProvider mMarginProvider;

        public interface MarginProvider {
            int dividerLeftMargin(int position, RecyclerView parent);

            int dividerRightMargin(int position, RecyclerView parent);
        }

        @Override
        protected Rect getDividerBound(int position, RecyclerView parent,
                                       View view) {
            // Left and right span the parent's padded width minus provider margins, shifted by the
            // item's horizontal translation so the line follows an animating item.
            Rect bounds = new Rect(0, 0, 0, 0);
            final int transitionX = (int) ViewCompat.getTranslationX(view);
            final int transitionY = (int) ViewCompat.getTranslationY(view);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                    .getLayoutParams();
            bounds.left = parent.getPaddingLeft()
                    + mMarginProvider.dividerLeftMargin(position, parent)
                    + transitionX;
            bounds.right = parent.getWidth() - parent.getPaddingRight()
                    - mMarginProvider.dividerRightMargin(position, parent)
                    + transitionX;

            // Items in the final row return with top and bottom still 0, skipping the vertical
            // placement below.
            if (isLastRow(parent, position, mSpanCount)) {
                return bounds;
            }
            final int size = getDividerSize(position, parent);
            // A drawable fills a band of divider height just below the item; a paint line gets
            // equal top and bottom at the band's middle since a stroke is drawn centred, e.g. size
            // 4 puts it 2 px below the item bottom plus top margin.
            if (mDividerType == DividerType.DRAWABLE) {
                bounds.top = view.getBottom() + params.topMargin + transitionY;
                bounds.bottom = bounds.top + size;
            } else {
                bounds.top = view.getBottom() + params.topMargin + size
                        / 2 + transitionY;
                bounds.bottom = bounds.top;
            }
            return bounds;
        }


        @Override
        protected void setItemOffsets(Rect outRect, int position,
                                      RecyclerView parent) {
            // The span count is read on the first call and cached in the field.
            if (mSpanCount < 1) {
                mSpanCount = getSpanCount(parent);
            }
            final int size = getDividerSize(position, parent);
            int left = mItemSpaceHalf;
            int right = mItemSpaceHalf;
            // With 2 spans, position 0 gets left 0 and right 5dp, position 1 gets left 5dp and
            // right 0, so the halves meet as a 10dp gap and outer edges stay flush; with 3 spans
            // the middle column keeps both halves.
            if (position % mSpanCount == 0) {
                left = 0;
            }else if((position + 1) % mSpanCount == 0){
                right = 0;
            }
            // The bottom offset equals the divider size, reserving room under every item, final
            // row included.
            outRect.set(left, 0, right, size);
        }

        /**
         * Size comes from the first provider set, checked in the order paint, size, drawable; with
         * none set the RuntimeException is thrown.
         */
        private int getDividerSize(int position, RecyclerView parent) {
            if (mPaintProvider != null) {
                return (int) mPaintProvider.dividerPaint(position, parent)
                        .getStrokeWidth();
            } else if (mSizeProvider != null) {
                return mSizeProvider.dividerSize(position, parent);
            } else if (mDrawableProvider != null) {
                return mDrawableProvider
                        .drawableProvider(position, parent)
                        .getIntrinsicHeight();
            } else {
                throw new RuntimeException("failed to get size");
            }
        }

        private int getSpanCount(RecyclerView parent) {
            // Layout managers other than GridLayoutManager count as one span.
            int spanCount = 1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            }
            return spanCount;
        }

        private boolean isLastRow(RecyclerView parent, int pos, int spanCount) {
            boolean lastRow = false;
            int itemCount = parent.getAdapter().getItemCount();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // Row count is the ceiling of itemCount / spanCount, and a position is last-row
                // when its row index plus one equals it; e.g. 5 items in 2 spans give 3 rows, so
                // position 4 (4/2+1 = 3) is last and position 3 (row 2) is not.
                int rem = itemCount % spanCount;
                int page = 0;
                if (rem == 0) {
                    page = itemCount / spanCount;
                } else {
                    page = itemCount / spanCount + 1;
                }

                if (page == pos / spanCount + 1) {
                    lastRow = true;
                }

            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = (((StaggeredGridLayoutManager) layoutManager)
                        .getOrientation());
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    // Vertical staggered grids treat positions from the largest multiple of
                    // spanCount upward as last, e.g. 7 items in 3 spans gives position 6.
                    if (pos >= itemCount - itemCount % spanCount) {
                        lastRow = true;
                    }
                } else {

                    // Horizontal staggered grids treat the last item of each span group as last,
                    // e.g. positions 2, 5 and 8 with 3 spans.
                    if ((pos + 1) % spanCount == 0) {
                        lastRow = true;
                    }
                }
            }

            return lastRow;
        }

        public static class Builder extends
                FlexibleDividerDecoration.Builder<Builder> {

            /**
             * The default provider returns zero on both sides, so bounds run the full padded
             * width.
             */
            private MarginProvider mMarginProvider = new MarginProvider() {

                @Override
                public int dividerRightMargin(int position, RecyclerView parent) {
                    return 0;
                }

                @Override
                public int dividerLeftMargin(int position, RecyclerView parent) {
                    return 0;
                }
            };

            public Builder(Context context) {
                super(context);
            }

            public Builder margin(final int leftMargin, final int rightMargin) {
                // Fixed margins are wrapped in a provider that ignores position and parent.
                return marginProvider(new MarginProvider() {

                    @Override
                    public int dividerRightMargin(int position,
                                                  RecyclerView parent) {
                        return rightMargin;
                    }

                    @Override
                    public int dividerLeftMargin(int position,
                                                 RecyclerView parent) {
                        return leftMargin;
                    }
                });
            }

            public Builder margin(int margin) {
                return margin(margin, margin);
            }

            public Builder marginResId(@DimenRes int leftMarginId,
                                       @DimenRes int rightMarginId) {
                // Dimension resources become pixel sizes through getDimensionPixelSize before
                // reaching the fixed-margin overload.
                return margin(mResources.getDimensionPixelSize(leftMarginId),
                        mResources.getDimensionPixelSize(rightMarginId));
            }

            public Builder marginResId(@DimenRes int marginId) {
                return marginResId(marginId, marginId);
            }

            public Builder marginProvider(MarginProvider marginProvider) {
                mMarginProvider = marginProvider;
                return this;
            }

            public MyDecoration build() {
                checkBuilderParams();
                return new MyDecoration(this);
            }
        }
    }

}
