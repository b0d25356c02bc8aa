/*
 * Fetches the live course list from the server and shows it in a divided vertical list. initData,
 * refresh and taps on the error view all go through httpGetLiveList, which issues the getLiveList
 * call through HttpHelper. On success the normal list replaces the adapter data, while null data
 * or an empty list switches to the no-data state. A failure shows the error view only when nothing
 * is displayed yet, so earlier content stays visible.
 */
package com.evvator.djx.ui.fragment.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveCourseListAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.live.LiveBean;
import com.evvator.djx.bean.live.LiveListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.live.LiveListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.List;

import retrofit2.Call;

/**
 * 直播课程列表
 */
public class LiveCourseListFragment extends BaseListFragment {

    private LiveCourseListAdapter mAdapter;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));

        mAdapter = new LiveCourseListAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);
    }

    @Override
    protected void initData(View rootView) {
        // Loading is marked finished before the request starts, so the request result alone
        // decides the shown state.
        setLoadFinish();

        httpGetLiveList();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetLiveList();
    }

    @Override
    public void refresh() {
        httpGetLiveList();
    }

    private void httpGetLiveList() {
        HttpHelper httpHelper = getHttpHelper();
        Call<LiveListModel> liveList = httpHelper.getRequestApis().getLiveList();
        httpHelper.asyncCall(liveList, new OnSimpleHttpStateListener<LiveListModel>() {
            @Override
            public void onSuccess(Call call, LiveListModel t) {
                LiveListBean data = t.getData();
                // A response without a data body counts as empty rather than as an error.
                if (data == null) { toNoData(); return; }
                // Only the normal list from the response is displayed.
                List<LiveBean> liveList = data.getNormalList();
                if (GZUtils.isEmptyCollection(liveList)) {
                    toNoData(); return;
                }
                mAdapter.setData(liveList);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                // When the list already has items, a failed refresh is silent and keeps the old
                // items.
                if (isEmptyData()) {
                    toError();
                }
            }

            @Override
            public boolean onFinish() {
                // Tells HttpHelper whether the fragment is finishing.
                return isFinishing();
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_live_course_list;
    }
}
