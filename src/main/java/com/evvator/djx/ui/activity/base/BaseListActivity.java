/*
 * Base for list screens. It binds a recycler (R.id.ry) and a swipe layout (R.id.refresh), routes
 * refresh and load-more events to the overridable onRefresh and onLoadMore hooks, and turns
 * fetched pages into adapter updates and a load-finished state. initComponent must bind the views
 * before initListener wires them; every later method checks for missing views. fillData,
 * checkModelDataNull and checkLoadFinish decide between the no-data view, the main view and the
 * end of paging, judging the end of paging by a page size of 15.
 */
package com.evvator.djx.ui.activity.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.divider.HorizontalDividerItemDecoration;
import cn.droidlover.xrecyclerview.divider.VerticalDividerItemDecoration;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.widget.views.LoadMoreFooter;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面
 */

public abstract class BaseListActivity extends BaseActivity {

    /**
     * All three may remain null: binding failures are caught in initComponent, and the footer
     * exists only after setLoadingView runs.
     */
    protected GZXRecyclerView mRy;
    protected SwipeRefreshLayout mRefreshLayout;
    protected LoadMoreFooter mLoadMoreFooter;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Exceptions are printed and swallowed, so a layout without these ids leaves the fields
        // null instead of failing.
        try {
            mRy = bindView(R.id.ry);
            mRefreshLayout = bindView(R.id.refresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Relies on initComponent having run first; the recycler listener is set up before the
        // refresh layout.
        initRecyclerViewListener(mRy);
        initRefreshLayout();
    }

    public VerticalDividerItemDecoration getVerticalDividerItemDecoration(int color, int dividerSize) {
        VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(getApplicationContext());
        builder.size(dividerSize);
        builder.color(color);
        return builder.build();
    }

    protected void exactRecyclerViewHeight(RecyclerView recyclerView) {
        // Fixes the current measured height as the layout height; if called before layout,
        // getHeight returns 0.
        int height = recyclerView.getHeight();
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = height;
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 获取水平分割线
     *
     * @param divider 分割线
     * @return 分割线
     */
    public HorizontalDividerItemDecoration getHorizontalDividerItemDecoration(Integer divider) {
        return getHorizontalDividerItemDecoration(null, divider);
    }

    /**
     * 获取水平分割线
     *
     * @param divider 分割线
     * @return 分割线
     */
    public HorizontalDividerItemDecoration getHorizontalDividerItemDecoration(Integer color, Integer divider) {
        // A null size defaults to 0.5dp converted to pixels, and a null colour defaults to
        // R.color.divider_main.
        if (divider == null) {
            divider = GZUtils.dp2px(0.5f);
        }

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getApplicationContext());
        builder.size(divider);

        if (color == null) {
            builder.color(getResources().getColor(R.color.divider_main));
        } else {
            builder.color(color);
        }

        return builder.build();
    }

    /**
     * 线性布局管理器
     *
     * @param orientation 方向
     * @return 线性布局管理器
     */
    public LinearLayoutManager getLinearLayoutManager(int orientation) {
        //线性
        return new LinearLayoutManager(getApplicationContext(), orientation, false);
    }

    /**
     * 设置 adapter
     *
     * @param adapter adapter
     */
    public void setAdapter(RecyclerAdapter adapter) {
        // Does nothing if either the recycler or the adapter is missing.
        if (mRy == null) {
            return;
        }

        if (adapter == null) {
            return;
        }
        mRy.setAdapter(adapter);
    }

    /**
     * 设置 布局管理器
     *
     * @param layoutManager 布局管理器
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (mRy == null) {
            return;
        }

        if (layoutManager == null) {
            return;
        }
        mRy.setLayoutManager(layoutManager);
    }

    /**
     * 获取recycler
     */
    public GZXRecyclerView getRecyclerView() {
        return mRy;
    }

    /**
     * 设置加载显示
     *
     * @param finishText 加载显示
     */
    public void setFinishText(String finishText) {
        // Has no effect until setLoadingView has created the footer.
        if (mLoadMoreFooter == null) {
            return;
        }
        mLoadMoreFooter.setFinishText(finishText);
    }

    /**
     * 展示更多界面
     */
    public void setLoadingView(GZXRecyclerView recyclerView) {

        if (recyclerView == null) {
            return;
        }

        // Each call replaces mLoadMoreFooter with a new footer, which acts as both the load-more
        // view and its UI handler.
        mLoadMoreFooter = new LoadMoreFooter(getCurrentActivity());
        recyclerView.setLoadMoreView(mLoadMoreFooter);
        recyclerView.setLoadMoreUIHandler(mLoadMoreFooter);
    }

    public void initRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Without a recycler, a swipe goes straight to the onRefresh hook.
                    if (mRy == null) {
                        BaseListActivity.this.onRefresh();
                        return;
                    }

                    // A total page count above 1 is raised to Integer.MAX_VALUE, the same value
                    // setLoadMore uses, before refreshing; a count of 1 or less is left as is.
                    if (mRy.getTotalPage() > 1) {
                        mRy.setTotalPage(Integer.MAX_VALUE);
                    }
                    mRy.onRefresh();
                }
            });
        }
    }

    /**
     * 设置事件监听
     *
     * @param recyclerView 列表
     */
    public void initRecyclerViewListener(GZXRecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        // Paging starts from 1 with Integer.MAX_VALUE as the total, before the footer and listener
        // are attached.
        recyclerView.setPage(1, Integer.MAX_VALUE);

        if (enableLoadingView()) {
            setLoadingView(recyclerView);
        }

        // Forwards recycler refresh and load-more events, with the page index, to this activity's
        // overridable hooks.
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                BaseListActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore(int page) {
                BaseListActivity.this.onLoadMore(page);
            }
        });
    }

    /**
     * 重置列表
     *
     * @param xRecyclerView recycler
     */
    public void resetPageInfo(XRecyclerView xRecyclerView) {

        if (xRecyclerView == null) {
            return;
        }
        xRecyclerView.resetPageInfo();
    }

    /**
     * 请求完成
     */
    public boolean requestFinish() {
        // Shows the main content and stops the spinner, then returns isFinishing so a caller can
        // drop a result for an activity that is closing.
        toMain();
        completeRefresh();

        return isFinishing();
    }

    /**
     * 是否允许刷新
     *
     * @param enabled flag true可以 false 不可以
     */
    public void setCanRefresh(boolean enabled) {
        if (mRefreshLayout == null) {
            return;
        }

        // Skips setEnabled when the layout is already in the requested state.
        if (mRefreshLayout.isEnabled() == enabled) {
            return;
        }

        mRefreshLayout.setEnabled(enabled);
    }

    /**
     * 是否允许刷新
     *
     * @return true可以 false 不可以
     */
    public boolean canRefresh() {
        // Returns false when there is no refresh layout.
        if (mRefreshLayout == null) {
            return false;
        }
        return mRefreshLayout.isEnabled();
    }

    public void completeRefresh() {
        completeRefresh(true);
    }

    /**
     * 完成刷新
     */
    public void completeRefresh(boolean isSuccess) {
        // Stops the spinner in both cases; on failure it also calls the recycler's
        // restoreRefreshBefore.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }

        if (!isSuccess) {
            GZXRecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                recyclerView.restoreRefreshBefore();
            }
        }
    }

    public boolean isEmptyData() {
        // Counts as empty when there is no recycler, no adapter, or the adapter reports fewer than
        // one item.
        if (mRy == null) {
            return true;
        }

        XRecyclerAdapter recyclerAdapter = mRy.getAdapter();
        if (recyclerAdapter == null) {
            return true;
        }

        int dataCount = recyclerAdapter.getDataCount();

        return dataCount < 1;
    }

    public void setLoadFinish() {
        if (mRy == null) {
            return;
        }
        mRy.setLoadFinish();
    }

    /**
     * 设置 加载更多 状态
     */
    public void setLoadMore() {
        if (mRy == null) {
            return;
        }
        mRy.setTotalPage(Integer.MAX_VALUE);// 设置最大
    }

    /**
     * 检测数据
     *
     * @return true 数据为空 false 数据不为空
     */
    public boolean checkModelDataNull(BaseBean model) {

        // A null model on a list that still has rows is treated as the end of paging, not as an
        // empty screen. In both cases true tells the caller to stop.
        if (model == null) {
            if (isEmptyData()) {
                toNoData();
            } else {
                setLoadFinish(); // 没有更多数据了
            }
            return true;
        }

        return false;
    }

    /**
     * 填充数据
     *
     * @param list    数据
     * @param adapter 适配器
     * @param isLoad  是否加载
     * @param showTip 是否展示 空数据
     */
    public void fillData(List list, BaseRecyclerViewAdapter adapter, boolean isLoad, boolean showTip) {

        if (adapter == null) {
            return;
        }

        // An empty result on a refresh clears the old rows. With no rows left it shows the empty
        // view only when showTip is set. On load-more, it marks loading as finished and keeps the
        // current rows.
        if (GZUtils.isEmptyCollection(list)) {

            if (!isLoad) {
                adapter.setData(new ArrayList());
            }

            if (isEmptyData()) {
                // With showTip false and no rows, neither the no-data view nor toMain is shown.
                if (showTip) {
                    toNoData(); // 显示空数据
                }
            } else {
                setLoadFinish();
                toMain();
            }
            return;
        }

        // Load-more appends the page; a refresh replaces the rows.
        if (isLoad) {
            adapter.addData(list);
        } else {
            adapter.setData(list);
        }

        // Decides whether paging has ended from this page's size before showing the main content.
        checkLoadFinish(list);
        toMain();
    }

    /**
     * 检测加载结束
     *
     * @param list 数据列表
     * @return true 加载结束 false 未结束
     */
    public boolean checkLoadFinish(List list) {
        if (GZUtils.isEmptyCollection(list)) {
            setLoadFinish();
            return true;
        }

        // A page with fewer than 15 items counts as the last: 14 items mark loading finished and
        // return true, while 15 or more return false and keep load-more active.
        if (list.size() < 15) {
            setLoadFinish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 是否启用加载更多视图
     */
    public boolean enableLoadingView() {
        // Subclasses return false to skip creating the LoadMoreFooter in initRecyclerViewListener.
        return true;
    }

    /**
     * 刷新
     */
    protected void onRefresh() {

    }

    /**
     * 加载
     */
    protected void onLoadMore(int pageIndex) {

    }
}
