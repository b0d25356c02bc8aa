/*
 * Shows one list of teacher exam items under a fixed header, loaded in a single request with no
 * paging. The first load, pull-to-refresh and error-retry all call httpGetList, and each success
 * replaces the adapter's data as a whole. The no-data and error pages appear only when the list is
 * still empty, so a failed refresh keeps earlier results on screen.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.teacher.FamousTeacherExamAdapter;
import com.evvator.djx.bean.entry.teacher.FamousTeacherExamListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.teacher.FamousTeacherExamModel;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import retrofit2.Call;

/**
 * @description 名师点拨试题
 */
public class FamousTeacherExamActivity extends BaseEntryActivity {

    private FamousTeacherExamAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_famous_teacher_exam;
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.teacher_exam));
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        GZXRecyclerView recyclerView = getRecyclerView();
        //设置样式
        recyclerView.verticalLayoutManager(getApplicationContext());
        recyclerView.addItemDecoration(getHorizontalDividerItemDecoration(null));

        mAdapter = new FamousTeacherExamAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The header is inflated once here and stays above the items across refreshes.
        recyclerView.addHeaderView(getHeader());
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Called before the first request; this screen has no onLoadMore override and fetches
        // everything at once.
        setLoadFinish();
        httpGetList();
    }

    @Override
    protected void onRefresh() {
        httpGetList();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetList();
    }


    /**
     * 获取名师试题列表
     */
    private void httpGetList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getFamousTeacherExamList(), new OnSimpleHttpStateListener<FamousTeacherExamModel>() {
            @Override
            public void onSuccess(Call call, FamousTeacherExamModel model) {
                FamousTeacherExamListBean data = model.getData();
                // A missing body shows the no-data page only when nothing was loaded before;
                // otherwise the old list stays.
                if (data == null) {
                    if (isEmptyData()) {
                        toNoData();
                    }
                    return;
                }

                mAdapter.setData(data.getFamousTeacherExamList());
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                if (isEmptyData()) {
                    toError();
                }
            }

            @Override
            public boolean onFinish() {
                // Ends the refresh state after both success and failure.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    private View getHeader() {
        return View.inflate(getApplicationContext(), R.layout.header_famous_teacher_exam, null);
    }
}
