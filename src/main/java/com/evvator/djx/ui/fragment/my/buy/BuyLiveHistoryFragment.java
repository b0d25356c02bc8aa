/*
 * Shows purchased live-session history as a vertical list with dividers, using the same layout as
 * the course history list. A caller pushes the data in through setViewData, and initData only ends
 * the loading state. A null or empty list shows no-data; otherwise the adapter's rows are
 * replaced.
 */
package com.evvator.djx.ui.fragment.my.buy;

import android.view.View;
import android.widget.LinearLayout;

import com.evvator.djx.R;
import com.evvator.djx.adapter.history.BuyLiveHistoryAdapter;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.List;

public class BuyLiveHistoryFragment extends BaseListFragment {
    protected BuyLiveHistoryAdapter mAdapter = null;

    @Override
    protected void initComponent(View currentView) {
        super.initComponent(currentView);

        setLayoutManager(getLinearLayoutManager(LinearLayout.VERTICAL));

        mAdapter = new BuyLiveHistoryAdapter(getActivity());
        setAdapter(mAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void initData(View currentView) {
        setLoadFinish();
    }

    /**
     * Needs initComponent to have run first, since the adapter is created there.
     */
    public void setViewData(List<LiveCollectBean> liveCollectBeanList) {
        if (GZUtils.isEmptyCollection(liveCollectBeanList)) {
            toNoData();
            return;
        }
        mAdapter.setData(liveCollectBeanList);
        toMain();
    }

    @Override
    protected boolean enableErrorClick() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_course_buy_history;
    }
}
