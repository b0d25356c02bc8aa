/*
 * Loads the activity list from the server into a vertical, divider-separated RecyclerView. The
 * same request runs on start, on refresh and on tapping the error view. A successful load replaces
 * the adapter contents. A failure shows the error view only when no rows are shown yet and
 * otherwise shows a toast.
 */
package com.evvator.djx.ui.activity.huodong;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.evvator.djx.R;
import com.evvator.djx.adapter.huodong.HuoDongAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.huodong.HuoDongBean;
import com.evvator.djx.bean.huodong.HuoDongListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.huodong.HuoDongModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;

import java.util.List;

import retrofit2.Call;

public class HDListActivity extends BaseListActivity {

    private HuoDongAdapter mAdapter;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // A null argument is passed to getHorizontalDividerItemDecoration when the divider is
        // added.
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        mAdapter = new HuoDongAdapter(this);
        setAdapter(mAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setLoadFinish is called before the first request is made.
        setLoadFinish();
        httpGetHuoDongList();
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setToolbarTitle(getString(R.string.activities));
        setBackNavigation();
    }

    @Override
    protected void onRefresh() {
        httpGetHuoDongList();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetHuoDongList();
    }

    private void httpGetHuoDongList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getHuoDongList(), new OnSimpleHttpStateListener<HuoDongModel>() {
            @Override
            public void onSuccess(Call call, HuoDongModel t) {
                HuoDongListBean datas = t.getData();
                // A null data block and an empty activity list are both shown as no data, and the
                // adapter's existing rows are left as they are.
                if (datas == null ||
                        GZUtils.isEmptyCollection(datas.getActivityList())) {
                    toNoData();
                    return;
                }
                List<HuoDongBean> activityList = datas.getActivityList();
                mAdapter.setData(activityList);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean ex) {
                // The error view appears only while the list is empty. Otherwise the loaded rows
                // stay, and the toast text comes from formatMessage with fail_load as the
                // alternative.
                if (isEmptyData()) {
                    toError();
                } else {
                    showShortToast(formatMessage(ex.getMessage(), getString(R.string.fail_load)));
                }
            }

            @Override
            public boolean onFinish() {
                // Stops the refresh indicator after success or failure, then returns whether the
                // activity is finishing.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hdlist;
    }
}
