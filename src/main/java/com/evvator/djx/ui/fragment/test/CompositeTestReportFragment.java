package com.evvator.djx.ui.fragment.test;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.test.CompositeTestReportAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.test.TestReportCompositeListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.test.TestReportCompositeModel;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.List;

import retrofit2.Call;

/**
 * 综合测试报告列表，点击一项打开报告网页（见CompositeTestReportAdapter）
 */
public class CompositeTestReportFragment extends BaseListFragment {

    private CompositeTestReportAdapter mAdapter;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);
        // A vertical list with a horizontal divider between items.
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mAdapter = new CompositeTestReportAdapter(getActivity());
        setAdapter(mAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void initData(View rootView) {
        // The list is requested once, when the data is first set up.
        httpGetList();
    }

    @Override
    protected void onDataErrorClick() {
        // Tapping the error view reloads the whole list from the start.
        httpGetList();
    }

    /**
     * The list comes in one piece (no paging), so loading more ends after every result.
     */
    private void httpGetList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getTestCompositeReportList(),
                new OnSimpleHttpStateListener<TestReportCompositeModel>() {
                    @Override
                    public void onSuccess(Call<TestReportCompositeModel> call, TestReportCompositeModel model) {
                        TestReportCompositeListBean data = model.getData();
                        // A response without data passes a null list, so the page still leaves the
                        // loading state.
                        List list = data == null ? null : data.getReportList();
                        fillData(list, mAdapter, false, true);
                        // Runs after every successful response, including an empty one.
                        setLoadFinish();
                    }

                    @Override
                    public void onFailure(Call<TestReportCompositeModel> call, HttpErrorBean errorBean) {
                        // Shows the error view; tapping it calls onDataErrorClick, which sends the
                        // request again.
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_test_report;
    }
}
