// Stand-in for the xrecyclerview library's load-more footer callback: the footer view set with
// XRecyclerView.setLoadMoreUIHandler is told when a page starts loading and when loading ends.
package cn.droidlover.xrecyclerview;

public interface LoadMoreUIHandler {

    void onLoading();

    /**
     * @param hasMore true 还有下一页
     */
    void onLoadFinish(boolean hasMore);
}
