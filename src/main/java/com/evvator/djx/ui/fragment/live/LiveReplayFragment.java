/*
 * Displays a replay list that the caller pushes in through setData; this fragment makes no request
 * of its own. If setData runs before initComponent has created the adapter, the list is parked in
 * mListReplayBean. initComponent then replays it once the adapter is set, and after that the field
 * is cleared.
 */
package com.evvator.djx.ui.fragment.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveReplayListAdapter;
import com.evvator.djx.bean.live.LiveReplayBean;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.List;

/**
 * 回放列表
 */
public class LiveReplayFragment extends BaseListFragment {

    private LiveReplayListAdapter mAdapter;

    /**
     * Holds a list that arrived before the adapter existed; setData nulls it once the list is
     * shown.
     */
    private List<LiveReplayBean> mListReplayBean;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));

        mAdapter = new LiveReplayListAdapter(getActivity());
        setAdapter(mAdapter);
        // Starts empty, so the screen shows no-data until a non-empty list arrives.
        toNoData();

        if (!GZUtils.isEmptyCollection(mListReplayBean)) {
            // 如果有缓存数据，则显示出来
            setData(mListReplayBean);
        }
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);
    }

    @Override
    protected void initData(View rootView) {
        setLoadFinish();
    }

    @Override
    protected void onDataErrorClick() {
        // Tapping the error view only returns to the no-data state, because there is nothing to
        // reload.
        toNoData();
    }

    public void setData(List<LiveReplayBean> liveReplayBeanList) {
        // A null adapter means the views are not built yet, so the list is stored for
        // initComponent to apply.
        if (mAdapter == null) {
            mListReplayBean = liveReplayBeanList;
            return;
        }
        mAdapter.setData(liveReplayBeanList);

        // The adapter is updated even with a null or empty list, which clears rows shown earlier.
        if (GZUtils.isEmptyCollection(liveReplayBeanList)) {
            toNoData();
        } else {
            toMain();
        }
        // 清空缓存数据
        mListReplayBean = null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_live_replay;
    }
}
