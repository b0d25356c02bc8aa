// Stand-in for the xrecyclerview library's XRecyclerView: a RecyclerView with header and footer
// views, page-based load-more (asks its listener for the next page when the list is scrolled to
// its end), refresh, and short-hands for layout managers and dividers.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.droidlover.xrecyclerview.divider.HorizontalDividerItemDecoration;
import cn.droidlover.xrecyclerview.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private XRecyclerAdapter adapter;

    private int currentPage = 1;
    private int totalPage = 1;
    private boolean loadingMore = false;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private LoadMoreUIHandler loadMoreUIHandler;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 朝末尾滚到了尽头
                if ((dx > 0 || dy > 0) && !canScrollVertically(1) && !canScrollHorizontally(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            this.adapter = null;
            super.setAdapter(null);
            return;
        }
        this.adapter = new XRecyclerAdapter(adapter, headers, footers);
        // 新数据到达即本页加载结束
        this.adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (loadingMore) {
                    loadingMore = false;
                    currentPage++;
                    notifyLoadFinish();
                }
            }
        });
        super.setAdapter(this.adapter);
    }

    @Override
    public XRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void horizontalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void gridLayoutManager(Context context, final int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount);
        // 头部和尾部占满一行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter != null && adapter.isHeaderOrFooter(position) ? spanCount : 1;
            }
        });
        setLayoutManager(manager);
    }

    /**
     * 竖直分割线(横向列表用)
     */
    public void verticalDivider(int colorRes, int dimenRes) {
        addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(colorRes))
                .size(getResources().getDimensionPixelSize(dimenRes))
                .build());
    }

    /**
     * 水平分割线(竖直列表用)
     */
    public void horizontalDivider(int colorRes, int dimenRes) {
        addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(colorRes))
                .size(getResources().getDimensionPixelSize(dimenRes))
                .build());
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreView(View view) {
        addFooterView(view);
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        onRefreshAndLoadMoreListener = listener;
    }

    /**
     * 最后一个可见项的位置(含头部), 没有则 -1
     */
    public int getLastVisibleItemPosition() {
        return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    }

    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        notifyLoadFinish();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 回到第一页, 重新允许加载更多
     */
    public void resetPageInfo() {
        setPage(1, Integer.MAX_VALUE);
    }

    /**
     * 没有更多数据了
     */
    public void setLoadFinish() {
        setPage(currentPage, currentPage);
    }

    public void onRefresh() {
        currentPage = 1;
        loadingMore = false;
        if (onRefreshAndLoadMoreListener != null) {
            onRefreshAndLoadMoreListener.onRefresh();
        }
    }

    private void loadMore() {
        if (onRefreshAndLoadMoreListener == null || loadingMore || currentPage >= totalPage
                || adapter == null || adapter.getDataCount() < 1) {
            return;
        }
        loadingMore = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoading();
        }
        onRefreshAndLoadMoreListener.onLoadMore(currentPage + 1);
    }

    private void notifyLoadFinish() {
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(currentPage < totalPage);
        }
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }
}
