/*
 * Shows a school's scholarship list as a vertical list with spacing between rows, loaded page by
 * page. The request parameter is built once in initData from the parent activity's school id, and
 * every request reuses it, changing only the page. Page 1 is fetched when the fragment becomes
 * visible with no content yet, or when a school-info refresh event arrives; onLoadMore appends
 * further pages. The loading flag is set before each request and cleared in onFinish, so
 * setUserVisibleHint can skip starting a second request while one is in flight.
 */
package com.evvator.djx.ui.fragment.entry.school;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.school.ScholarshipAdapter;
import com.evvator.djx.bean.entry.school.ScholarshipListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.ScholarshipListParam;
import com.evvator.djx.event.entry.RefreshSchoolInfoEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.school.ScholarshipModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseSchoolFragment;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import java.util.List;

import retrofit2.Call;

/**
 * 奖学金
 */
public class ScholarshipFragment extends BaseSchoolFragment {

    private ScholarshipAdapter          mAdapter;
    private ScholarshipListParam        mParam = null;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        GZXRecyclerView recyclerView = getRecyclerView();

        recyclerView.setLayoutManager(getLinearLayoutManager(
                LinearLayoutManager.VERTICAL));

        mAdapter = new ScholarshipAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(getHorizontalDividerItemDecoration(
                0, GZUtils.dp2px(6.0F)));
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);
    }

    @Override
    protected void initData(View rootView) {
        // Must run before any httpGetList call, since each request reuses this one object and only
        // changes its page.
        mParam = new ScholarshipListParam(getParentActivity().getSchoolId());
    }

    @Override
    protected void onLoadMore(int nNextPage) {
        httpGetList(nNextPage, true);
    }

    @Override
    protected void onRefreshSchoolInfo(RefreshSchoolInfoEvent event) {
        // Skipped while isToProgress() reports true; otherwise the list restarts from page 1 as a
        // fresh load.
        if (isToProgress()) {
            return;
        }
        httpGetList(1, false);
    }

    private void httpGetList(int nPage, final boolean bAdd) {
        setIsLoading(true);
        // A fresh load (bAdd false) resets the recycler's paging before page 1 is requested;
        // appends keep the current paging.
        if (!bAdd) {
            getRecyclerView().resetPageInfo(); // 置位
        }

        mParam.setPage(nPage);
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getScholarshipList(mParam),
                new OnSimpleHttpStateListener<ScholarshipModel>() {

                    @Override
                    public void onSuccess(Call<ScholarshipModel> call, ScholarshipModel data) {
                        ScholarshipListBean data1 = data.getData();
                        // A missing data body yields a null list, which still goes to fillData;
                        // bAdd tells fillData whether to append to the adapter or replace its
                        // contents.
                        List list = data1 == null ? null : data1.getSchoolScholarshipList();
                        fillData(list, mAdapter, bAdd, true);
                    }

                    @Override
                    public void onFailure(Call<ScholarshipModel> call, HttpErrorBean errorBean) {
                        // When isToMain() is true, the shown list is kept, the load-more state is
                        // reset and the server message is toasted, with fail_load as the fallback
                        // text; otherwise the error view replaces the content.
                        if (isToMain()) { // 有数据时
                            getRecyclerView().resetLoadMoreSate();
                            showShortToast(formatMessage(
                                    errorBean.getMessage(), getString(R.string.fail_load)));
                        } else {
                            toError();
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        setIsLoading(false);
                        return isDetached();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getActivity() == null) {
            return;
        }

        // The guards run in order: no activity yet, not visible, isToMain() already true, or a
        // request in flight; only when all pass does page 1 load.
        if (!isVisibleToUser) {
            return;
        }

        if (isToMain()) {
            return;
        }

        if (isLoading()) {
            return;
        }

        httpGetList(1, false);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_scholarship;
    }

}
