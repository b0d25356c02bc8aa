/*
 * Lists a school's major categories in a vertical recycler view, fetched with the parent
 * activity's school id. Loading starts only on a refresh-school-info event or an error-view click;
 * initData and visibility changes do nothing. After the adapter measures its grid it reports a
 * width. The fragment caps that width at a third of the screen and then matches the header title
 * column and the grid column to each other. A null or empty result clears the adapter and shows
 * no-data; a failure shows the error state.
 */
package com.evvator.djx.ui.fragment.entry.school;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.CategoryProfessionAdapter;
import com.evvator.djx.adapter.entry.CategoryProfessionBean;
import com.evvator.djx.adapter.entry.CategoryProfessionListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.BaseSchoolParam;
import com.evvator.djx.event.entry.RefreshSchoolInfoEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.school.CategoryProfessionModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseSchoolFragment;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import java.util.List;

import retrofit2.Call;

/**
 * 院校-认识院校-学校简介-高职专业类页面
 */
public class CategoryProfessionFragment extends BaseSchoolFragment {

    /**
     * Upper bound for the left title column, set in initComponent to a third of the display width;
     * on a 1080 px screen this is 360 px.
     */
    private int mMaxLeftTitleWidth;
    private CategoryProfessionAdapter mAdapter;

    @Override
    protected void initComponent(View view) {
        super.initComponent(view);

        mMaxLeftTitleWidth = GZUtils.getDisplayWidth() / 3;

        GZXRecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));

        mAdapter = new CategoryProfessionAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener(View view) {
        super.initListener(view);

        // The listener uses mAdapter, which is created in initComponent, so it must be registered
        // after that method has run.
        mAdapter.setOnCalGridListener(new CategoryProfessionAdapter.OnCalGridListener() {
            @Override
            public void onFinish(float gridWidth) {
                // Caps the reported grid width. For example, a 500 px grid on a 1080 px screen
                // gives min(500, 360) = 360.
                final float finalGridMaxWidth = Math.min(gridWidth, mMaxLeftTitleWidth);
                final TextView tvTitleCategory = bindView(R.id.tv_title_category);
                // Posted to the title view so its width is read on a later pass of the UI thread,
                // after the header has been laid out.
                tvTitleCategory.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = tvTitleCategory.getWidth();
                        // If the header is narrower than the capped grid width, the header is
                        // widened to that width. Otherwise the header is the wider one, and the
                        // adapter's text width is set to the header's width.
                        if (width < finalGridMaxWidth) {
                            mAdapter.setViewWidth(tvTitleCategory, finalGridMaxWidth);
                        } else {
                            mAdapter.setMaxTextWidth(width);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDataErrorClick() {
        httpGetList();
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected void onRefreshSchoolInfo(RefreshSchoolInfoEvent event) {
        // A refresh event arriving while the fragment is finishing is dropped, so no request
        // starts.
        if (isFinishing()) {
            return;
        }
        httpGetList();
    }

    private void httpGetList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis()
                        .getSchoolMajorList(new BaseSchoolParam(getParentActivity().getSchoolId()))
                , new OnSimpleHttpStateListener<CategoryProfessionModel>() {
                    @Override
                    public void onSuccess(Call call, CategoryProfessionModel response) {
                        CategoryProfessionListBean data = response.getData();
                        // A null data wrapper is treated the same as an empty list and leads to
                        // the no-data state.
                        List<CategoryProfessionBean> schoolMajorList = data == null ? null : data.getSchoolMajorList();
                        if (GZUtils.isEmptyCollection(schoolMajorList)) {
                            // Clears old rows so that a school with no majors does not keep
                            // showing the previous school's list behind the no-data view.
                            mAdapter.clearData();
                            toNoData();
                            return;
                        }

                        mAdapter.setData(schoolMajorList);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isDetached();
                    }
                }
        );
    }

    @Override
    protected void initData(View view) {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_category_profession;
    }
}
