/*
 * Base fragment for screens built around one GZXRecyclerView list, with optional swipe-refresh and
 * app-bar views. initComponent looks up the three views. initListener then wires the list's
 * refresh and load-more callbacks to the overridable onRefresh and onLoadMore hooks, and wires the
 * swipe gesture to the list's own refresh. Loaded pages pass through fillData, which replaces or
 * appends adapter rows, switches between the no-data and main pages, and ends paging through
 * checkLoadFinish. The app-bar offset listener is bound while the fragment is resumed and not
 * hidden, and its top-or-not state feeds the refresh-enable logic when handleRefreshClash is on.
 */
package com.evvator.djx.ui.fragment.base;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.divider.HorizontalDividerItemDecoration;
import cn.droidlover.xrecyclerview.divider.VerticalDividerItemDecoration;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseListFragment extends BaseFragment {
	protected GZXRecyclerView mRy;
	protected AppBarLayout mAppBarLayout;
	protected SwipeRefreshLayout mRefreshLayout;
	/**
	 * Starts true, so the bar counts as at the top until the first offset callback; only the
	 * offset listener changes it afterwards.
	 */
	private boolean mIsTopAppbar = true;

	/**
	 * Kept so the same instance can be removed before a rebind and on unbind; it is null while
	 * nothing is bound.
	 */
	private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

	public EventBus getEventBus() {
		return EventBus.getDefault();
	}

	@Override protected void initComponent(View view) {
		// A failed lookup or cast is only printed, so any field after the failing one stays null;
		// this is why the other methods null-check these fields.
		try {
			mRy = (GZXRecyclerView) bindView(R.id.ry);
			mRefreshLayout = (SwipeRefreshLayout) bindView(R.id.refresh);
			mAppBarLayout = (AppBarLayout) bindView(R.id.appbarLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override protected void initListener(View view) {
		initRecyclerViewListener(mRy);
	}



	public void setFinishText(String finishText) {
		getBaseActivity().setFinishText(finishText);
	}

	/**
	 * 设置本界面ry
	 */
	public void initRecyclerViewListener(GZXRecyclerView ry) {
		if (null == ry) {
			return;
		}
		// Starts paging at page 1 with Integer.MAX_VALUE as the second argument, so the end of the
		// list is marked by setLoadFinish rather than by a page count.
		ry.setPage(1, Integer.MAX_VALUE);
		if (enableLoadingView()) {
			getBaseActivity().setLoadingView(ry);
		}
		if (mRefreshLayout != null){
			// The swipe gesture calls onRefresh on the mRy field, not on the ry argument, so it
			// always drives the fragment's own list.
			mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override public void onRefresh() {
					mRy.onRefresh();
				}
			});
		}
		ry.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
			@Override public void onRefresh() {
				BaseListFragment.this.onRefresh();
			}

			@Override public void onLoadMore(int page) {
				BaseListFragment.this.onLoadMore(page);
			}



		});
		// When enabled, swipe-refresh is turned off on any scroll and turned back on only when the
		// list reaches its top, and also the app bar is at its top if the app-bar listener is
		// enabled.
		if (handleRefreshClash()){ // 处理刷新冲突
			ry.setOnScrollLocationListener(new GZXRecyclerView.ScrollLocationListener() {
				@Override public void onScrollTop() {
					if (enableAppBarListener() && !isTopAppbar()){
						setCanRefresh(false);
					} else {
						setCanRefresh(true);
					}
				}

				@Override public void onScrolling(RecyclerView recyclerView, int newState) {

				}

				@Override public void onScrollBottom() {

				}

				@Override public void onScrolled(int dx, int dy) {
					setCanRefresh(false);
				}
			});
		}
	}

	protected boolean handleRefreshClash(){
		return false;
	}


	/**
	 * 下拉刷新
	 */
	protected void onRefresh() {

	}

	/**
	 * 加载更多
	 */
	protected void onLoadMore(int page) {

	}

	/**
	 * 滑动解决滑动冲突(刷新和展开冲突处理)
	 */
	protected void expandedAppbar(){
		// Scrolls to the first row, expands the bar and re-enables refresh; a failed scroll is
		// caught, so the bar still expands.
		if (mAppBarLayout != null){
			try {
				mRy.scrollToPosition(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mAppBarLayout.setExpanded(true);
			setCanRefresh(true);
		}
	}

	protected void setAdapter(RecyclerAdapter adapter) {
		if (mRy == null || adapter == null) {
			return ;
		}
		mRy.setAdapter(adapter);
	}

	protected void setLayoutManager(RecyclerView.LayoutManager layout) {
		if (mRy == null || layout == null) {
			return ;
		}
		mRy.setLayoutManager(layout);
	}

	protected GZXRecyclerView getRecyclerView() {
		return mRy;
	}

	public void setLoadFinish() {
		if (mRy == null) {
			return;
		}
		mRy.setLoadFinish();
	}

	/**
	 * 是否加载显示loading view
	 */
	public boolean enableLoadingView() {
		return true;
	}

	/**
	 * 填充数据
	 *
	 * @param isAppend 是否附加数据
	 */
	public void fillData(List datas, BaseRecyclerViewAdapter adapter,
	                     boolean isAppend, boolean setDefaultEmpty) {
		if (null == adapter) {
			return;
		}
		// An empty result on a refresh clears the old rows. The no-data page then shows only when
		// setDefaultEmpty is set. On an appended page it only ends paging, and the old rows stay.
		if (GZUtils.isEmptyCollection(datas)) {
			if (!isAppend) {
				adapter.setData(new ArrayList());
			}
			// This runs after the clear above, so a refresh that returns nothing sees the
			// adapter's new count here; when old rows remain, paging is ended instead.
			if (isEmptyData()){
				if (setDefaultEmpty){
					toNoData(); // 这里直接返回空白页面
				}
			} else {
				setLoadFinish();
			}
			return;
		}
		if (isAppend) {
			adapter.addData(datas);
		} else {
			adapter.setData(datas);
		}

		// Example: a refresh that returns 10 rows replaces the adapter data, and paging then ends
		// because 10 is below 15.
		checkLoadFinish(datas);
		toMain();
	}

	/**
	 * 是否是最后一条信息
	 */
	public boolean checkLoadFinish(List datas) {
		if (GZUtils.isEmptyCollection(datas)) {
			setLoadFinish();
			return true;
		}
		// A page with fewer than 15 rows counts as the last one. A page of 14 ends paging. A page
		// of exactly 15 keeps load-more on, so a total that is a multiple of 15 ends on the next,
		// empty page.
		if (datas.size() < 15){
			setLoadFinish();
			return true;
		}
		return false;
	}

	public void setCanRefresh(boolean canRefresh) {
		if (mRefreshLayout != null){
			// Writes only on a change, so the scroll callbacks that call this on every scroll do
			// not reset the layout each time.
			if (mRefreshLayout.isEnabled() != canRefresh){
				mRefreshLayout.setEnabled(canRefresh);
			}
		}

	}

	public void completeRefresh() {
		 completeRefresh(true);
	}

	/**
	 * Always stops the spinner; only a failed refresh also asks the list to restoreRefreshBefore.
	 */
	public void completeRefresh(boolean isSuccess) {
		if (mRefreshLayout != null){
			mRefreshLayout.setRefreshing(false);
		}
		if (!isSuccess){
			GZXRecyclerView gzxRecyclerView = getRecyclerView();
			if (gzxRecyclerView != null){
				gzxRecyclerView.restoreRefreshBefore();
			}
		}
	}

	public void refresh() {

	}

	public boolean isEmptyData() {
		// Counts as empty when there is no list, no adapter, or a data count below 1.
		if (mRy == null) return true;
		XRecyclerAdapter adapter = mRy.getAdapter();
		if (adapter == null) return true;
		int count = adapter.getDataCount();
		return count < 1;
	}

	public VerticalDividerItemDecoration getVerticalDividerItemDecoration(int startMargin, int endMargin) {
		return getBaseActivity().getVerticalDividerItemDecoration(startMargin, endMargin);
	}

	public HorizontalDividerItemDecoration getHorizontalDividerItemDecoration(Integer color) {
		return getBaseActivity().getHorizontalDividerItemDecoration(color);
	}

	public HorizontalDividerItemDecoration getHorizontalDividerItemDecoration(int startMargin, int endMargin) {
		return getBaseActivity().getHorizontalDividerItemDecoration(Integer.valueOf(startMargin), Integer.valueOf(endMargin));
	}

	/**
	 * 生成线性下的LayoutManager
	 */
	public LinearLayoutManager getLinearLayoutManager(int orientation) {
		return getBaseActivity().getLinearLayoutManager(orientation);
	}

	protected boolean isTopAppbar() {
		return mIsTopAppbar;
	}

	protected boolean enableAppBarListener(){
		return false;
	}

	/**
	 * Removes any earlier instance first, so repeated onResume and onHiddenChanged calls never
	 * stack listeners.
	 */
	protected void bindAppBarListener() {
		if (mAppBarLayout != null && enableAppBarListener()){
			if (mOnOffsetChangedListener != null){
				mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
			}
			mAppBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
				@Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
					// AppBarLayout reports 0 when fully expanded and negative values as it
					// collapses, so an offset of -20 sets the flag to false.
					mIsTopAppbar = verticalOffset >= 0;
					BaseListFragment.this.onAppBarOffsetChanged(appBarLayout, verticalOffset, mIsTopAppbar);
				}
			});
		}
	}

	protected void unBindAppBarListener() {
		if (mAppBarLayout != null && mOnOffsetChangedListener != null && enableAppBarListener()){
			mAppBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
			// Cleared so the next bind starts fresh and a second unbind does nothing.
			mOnOffsetChangedListener = null;
		}
	}

	protected void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, boolean isTop){

	}


	@Override public void onResume() {
		super.onResume();
		// A fragment hidden through a show/hide transaction still gets onResume, so this check
		// keeps hidden fragments unbound.
		if (!isHidden()){
			bindAppBarListener();
		}
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden){
			unBindAppBarListener();
		} else {
			bindAppBarListener();
		}
	}

	@Override public void onStop() {
		super.onStop();
		unBindAppBarListener();
	}
}
