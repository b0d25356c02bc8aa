/*
 * Shows a vertical list of score-checking websites. The list is fetched with getScoreWebsiteList
 * at start, on refresh and on error retry, and each non-null result replaces the adapter's data
 * through setData. Null data or a failed request changes the view only when isEmptyData() reports
 * true, so a list already shown stays on screen.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.CheckPointsWayAdapter;
import com.evvator.djx.bean.entry.CheckPointsWayListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.CheckPointsWayModel;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;

import retrofit2.Call;

/**
 * 查分办法
 */
public class CheckPointsWayActivity extends BaseEntryActivity {

    private CheckPointsWayAdapter mAdapter;

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.check_points_way));
        setEnableToolbarDivider(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_check_points_way;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mAdapter = new CheckPointsWayAdapter(this);
        getRecyclerView().setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        httpGetDetail();
    }

    @Override
    protected void onRefresh() {
        httpGetDetail();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetDetail();
    }

    private void httpGetDetail() {
        final HttpHelper httpHelper = getHttpHelper();
        final Call httpCall = httpHelper.getRequestApis().getScoreWebsiteList();
        httpHelper.asyncCall(httpCall,
                new OnSimpleHttpStateListener<CheckPointsWayModel>() {
                    @Override
                    public void onSuccess(Call call, CheckPointsWayModel checkPointsWayModel) {
                        final CheckPointsWayListBean checkPointsWayList = checkPointsWayModel.getData();
                        // Null data shows the no-data view only when isEmptyData() is true;
                        // otherwise the earlier list stays and the state is not changed.
                        if (checkPointsWayList == null) {
                            if (isEmptyData()) {
                                toNoData();
                            }
                            return;
                        }

                        mAdapter.setData(checkPointsWayList.getScoreWebsiteList());

                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                        // A failed request during a refresh keeps an already filled list instead
                        // of switching to the error view.
                        if (isEmptyData()) {
                            toError();
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        // Ends the refresh indicator here so it does not have to be repeated in
                        // the success and failure branches.
                        completeRefresh();
                        return isFinishing();
                    }
                }
        );
    }
}
