/*
 * Lists every live replay vertically with dividers, from a single unpaged request. The first load,
 * the refresh action and the error-view retry all go through httpGetReplayList. It gives the
 * adapter a non-empty result and shows the no-data state otherwise.
 */
package com.evvator.djx.ui.activity.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveReplayListAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.live.LiveReplayBean;
import com.evvator.djx.bean.live.LiveReplayListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.live.LiveReplayListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;

import java.util.List;

import retrofit2.Call;

/**
 * 直播回放界面
 *
 */
public class LiveReplayListActivity extends BaseListActivity {

    private LiveReplayListAdapter mAdapter;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        mAdapter = new LiveReplayListAdapter(this);

        setAdapter(mAdapter);
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.live_rewind));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //没有分页
        setLoadFinish();
        httpGetReplayList();
    }

    @Override
    protected void onRefresh() {
        httpGetReplayList();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetReplayList();
    }

    private void httpGetReplayList() {
        HttpHelper helper = getHttpHelper();
        Call<LiveReplayListModel> call = helper.getRequestApis().getLiveReplayList();
        helper.asyncCall(call, new OnSimpleHttpStateListener<LiveReplayListModel>() {
            @Override
            public void onSuccess(Call<LiveReplayListModel> call, LiveReplayListModel model) {
                LiveReplayListBean bean = model.getData();
                // A null payload and an empty replay list are both treated as no data.
                if (bean == null || GZUtils.isEmptyCollection(bean.getReplayList())) {
                    toNoData();
                    return;
                }
                List<LiveReplayBean> list = bean.getReplayList();
                mAdapter.setData(list);
                toMain();
            }

            @Override
            public void onFailure(Call<LiveReplayListModel> call, HttpErrorBean cause) {
                // The error view appears only when isEmptyData reports nothing loaded, so a failed
                // refresh leaves the current list on screen.
                if (isEmptyData()) {
                    toError();
                }
            }

            @Override
            public boolean onFinish() {
                // completeRefresh is called from onFinish rather than from onSuccess or onFailure.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_live_replay_list;
    }
}
