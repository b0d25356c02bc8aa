/*
 * Adds an app bar to the list activity and tracks whether it is fully expanded. When a subclass
 * enables the app bar listener, an offset listener is attached in onResume and detached in onStop.
 * It updates the flag and forwards each offset to onAppBarOffsetChanged. When handleRefreshClash
 * returns true, a scroll listener allows pull-to-refresh only when the list is at its top and the
 * app bar is expanded, so refresh and app bar collapse do not both respond to one drag.
 */
package com.evvator.djx.ui.activity.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;

import com.evvator.djx.R;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

public abstract class BaseAppBarActivity extends BaseListActivity {

    protected AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    /**
     * True while the app bar offset is zero or more; it starts true, so refresh is allowed before
     * the first offset callback.
     */
    private boolean mIsTopAppbar = true;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mAppBarLayout = (AppBarLayout) bindView(R.id.appbarLayout);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);


        // The scroll listener is installed only for subclasses that opt in through
        // handleRefreshClash.
        if (handleRefreshClash()) getRecyclerView().setOnScrollLocationListener(new GZXRecyclerView.ScrollLocationListener() {
            @Override
            public void onScrollTop() {
                // At the list top, refresh stays off only while the listener is enabled and the
                // bar is collapsed.
                if ( enableAppBarListener() && !isTopAppbar()) {
                    setCanRefresh(false);
                } else {
                    setCanRefresh(true);
                }
            }

            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onScrolling(RecyclerView view, int scrollState) {

            }

            @Override
            public void onScrolled(int dx, int dy) {
                // Any scroll turns refresh off until the list reports reaching its top again.
                setCanRefresh(false);
            }
        });

    }

    /**
     * Returns the list to its first item, expands the bar and re-enables refresh; a scrolling
     * exception is printed and skipped, so the bar still expands.
     */
    protected void expandedAppbar() {
        if (mAppBarLayout != null) {
            try {
                mRy.scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAppBarLayout.setExpanded(true);
            setCanRefresh(true);
        }
    }

    /**
     * @return boolean 是否清除刷新冲突
     */
    protected boolean handleRefreshClash() {
        return false;
    }

    protected boolean isTopAppbar() {
        return mIsTopAppbar;
    }

    public void bindAppBarListener() {
        if (mAppBarLayout == null) return;

        if (enableAppBarListener()) {
            // The old listener is removed first, so repeated onResume calls never stack listeners.
            if (mOnOffsetChangedListener != null)
                mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
            mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Offset 0 means fully expanded; for example, -120 means partly collapsed and
                    // sets the flag false.
                    mIsTopAppbar = verticalOffset >= 0;
                    onAppBarOffsetChanged(appBarLayout, verticalOffset, mIsTopAppbar);
                }
            });
        }
    }

    public void unBindAppBarListener() {
        if (mAppBarLayout == null || mOnOffsetChangedListener == null) return;

        if (enableAppBarListener()) {
            mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
            mOnOffsetChangedListener = null;
        }
    }

    public boolean enableAppBarListener() { return false; }

    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, boolean isTopAppbar) {}

    @Override
    protected void onResume() {
        super.onResume();

        bindAppBarListener();
    }

    @Override
    protected void onStop() {
        super.onStop();

        unBindAppBarListener();
    }
}
