/*
 * Loads recommended courses page by page into the inherited adapter, filtered by the user's home
 * grade. initData reads the grade once, builds the shared CourseRecommendListParam and requests
 * page 1. Refresh and error retry reload page 1, and load-more requests the page the list passes
 * in. Each request rewrites the page on the same param object before the async call. The results
 * go to fillData. On failure, the error view appears only when the list is empty; otherwise the
 * loaded rows stay.
 */
package com.evvator.djx.ui.activity.course;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.bean.course.CourseRecommendListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseRecommendListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.course.CourseRecommendListModel;

import java.util.List;

import retrofit2.Call;

/**
 * 推荐课程
 */
public class CourseRecommendActivity extends BaseCourseActivity {

    /**
     * Built once in initData with the grade captured at that moment. A later change to the user's
     * grade is not picked up until the activity is recreated.
     */
    private CourseRecommendListParam mParam = null;

    /**
     * Only calls through to the parent; the list setup comes from BaseCourseActivity.
     */
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setToolbarTitle(getIntentTitleName(getString(R.string.recommend_course)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Stays "" if getUserInfo() throws, including a NullPointerException from missing user
        // info, so the request is still sent, with an empty grade.
        String gradeValue = "";
        try {
            gradeValue = getUserInfo().getHomeGradeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParam = new CourseRecommendListParam("1", gradeValue);
        httpGetRecommendList(1, false);
    }

    @Override
    protected void onRefresh() {
        httpGetRecommendList(1, false);
    }

    @Override
    protected void onLoadMore(int nextPage) {
        httpGetRecommendList(nextPage, true);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetRecommendList(1, false);
    }



    /**
     * 获取推荐课程
     */
    private void httpGetRecommendList(int pageF, final boolean isLoadMore){
        // For example, onLoadMore(2) sets the page to "2" on the shared param. Refresh always
        // resets it to "1".
        mParam.setPage(pageF + "");
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseRecommendList(mParam), new OnSimpleHttpStateListener<CourseRecommendListModel>() {
            @Override
            public void onSuccess(Call<CourseRecommendListModel> call, CourseRecommendListModel data) {
                CourseRecommendListBean bean = data.getData();
                // A null bean becomes a null list, and fillData decides how that is shown.
                List temp = bean == null ? null : bean.getCourseRecommendList();
                fillData(temp, myAdapter, isLoadMore, true);
            }

            @Override
            public void onFailure(Call<CourseRecommendListModel> call, HttpErrorBean error) {
                // An empty list on failure means there is nothing worth keeping, so the error view
                // replaces it.
                if(isEmptyData()){
                    toError();
                    return;
                }
                // With data on screen, only the loading indicators are rolled back; a refresh also
                // restores the list's state from before the pull.
                getRecyclerView().resetLoadMoreSate();
                if(!isLoadMore) {
                    getRecyclerView().restoreRefreshBefore();
                }
            }

            @Override
            public boolean onFinish() {
                // completeRefresh runs only for page-1 calls, which are the ones tied to the
                // refresh spinner.
                if(!isLoadMore){
                    completeRefresh();
                }
                return isFinishing();
            }
        });
    }
}
