/*
 * Shows purchased-course history in a vertical list with dividers. A caller pushes the data in
 * through setViewData, and initData only ends the loading state. A null or empty list shows the
 * no-data view; otherwise the adapter's rows are replaced.
 */
package com.evvator.djx.ui.fragment.my.buy;

import android.view.View;
import android.widget.LinearLayout;

import com.evvator.djx.R;
import com.evvator.djx.adapter.history.BuyCourseHistoryAdapter;
import com.evvator.djx.bean.history.BuyCourseHistoryBean;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.List;

public class BuyCourseHistoryFragment extends BaseListFragment {
    protected BuyCourseHistoryAdapter mAdapter = null;

    @Override
    protected void initComponent(View currentView) {
        super.initComponent(currentView);

        setLayoutManager(getLinearLayoutManager(LinearLayout.VERTICAL));

        mAdapter = new BuyCourseHistoryAdapter(getActivity());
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
    public void setViewData(List<BuyCourseHistoryBean> buyCourseHistoryBeanList) {
        if (GZUtils.isEmptyCollection(buyCourseHistoryBeanList)) {
            toNoData();
            return;
        }
        mAdapter.setData(buyCourseHistoryBeanList);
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
