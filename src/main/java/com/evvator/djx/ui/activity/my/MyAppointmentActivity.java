/*
 * Lists the user's appointments in a vertical RecyclerView with horizontal dividers.
 * httGetAppointmentList serves the first load, pull-to-refresh and error retry. A null data body
 * or an empty appointment list leads to toNoData. A failure shows the error view only while
 * nothing is displayed; otherwise a toast keeps the old list visible. onFinish ends the refresh
 * indicator after every request.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.evvator.djx.R;
import com.evvator.djx.adapter.my.MyAppointmentAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.teacher.TeacherAppointmentBean;
import com.evvator.djx.bean.teacher.TeacherAppointmentListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.teacher.TeacherAppointmentListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;

import java.util.List;

import retrofit2.Call;

public class MyAppointmentActivity extends BaseListActivity {

    private MyAppointmentAdapter mAdapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_appointment;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The base list setup runs first; the layout manager, divider and adapter are attached to
        // its recycler view afterwards.
        super.initComponent(savedInstanceState);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));

        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));

        mAdapter = new MyAppointmentAdapter(this);
        setAdapter(mAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // setLoadFinish is called before the first request is sent.
        setLoadFinish();

        httGetAppointmentList();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_appointment));
    }

    @Override
    protected void onRefresh() {
        httGetAppointmentList();
    }

    @Override
    protected void onDataErrorClick() {
        httGetAppointmentList();
    }

    @Override
    public boolean enableLoadingView() {
        // Overrides the base switch to return false for this screen.
        return false;
    }

    /**
     * Replaces the adapter's whole data set on success; there is no paging or appending.
     */
    private void httGetAppointmentList() {
        final HttpHelper mHelper = getHttpHelper();
        Call<TeacherAppointmentListModel> call = mHelper.getRequestApis()
                .getAppointmentList();
        mHelper.asyncCall(call, new OnSimpleHttpStateListener<TeacherAppointmentListModel>() {
            @Override
            public void onSuccess(Call<TeacherAppointmentListModel> call, TeacherAppointmentListModel response) {
                TeacherAppointmentListBean dataBean = response.getData();
                if (dataBean == null) {
                    toNoData();
                    return;
                }

                List<TeacherAppointmentBean> list = dataBean.getAppointmentList();
                // Covers a data body whose appointment list is empty, so it shows the same no-data
                // view as a missing body.
                if (GZUtils.isEmptyCollection(list)) {
                    toNoData();
                    return;
                }

                mAdapter.setData(list);
                toMain();
            }

            @Override
            public void onFailure(Call<TeacherAppointmentListModel> call, HttpErrorBean error) {
                // Example: on the first load nothing is shown, so a failure leads to the error
                // view. After a successful load, a refresh failure only shows a toast and the list
                // stays.
                if (isEmptyData()) {
                    toError();
                } else {
                    // formatMessage receives the server error text and the fail_load string as its
                    // second argument.
                    String text = formatMessage(error.getMessage(), getString(R.string.fail_load));
                    showShortToast(text);
                }

            }

            @Override
            public boolean onFinish() {
                // completeRefresh runs on every finished request, whether it succeeded or failed,
                // so the pull-to-refresh indicator always stops.
                completeRefresh();

                // Tells the listener whether the activity is finishing.
                return isFinishing();
            }
        });
    }
}
