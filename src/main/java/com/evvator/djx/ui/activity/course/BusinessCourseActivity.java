/*
 * Loads the business school course list one page at a time into the inherited adapter. initData
 * builds a single CourseListParam and requests page 1. Pull-to-refresh and the error-screen retry
 * also ask for page 1, while load-more asks for the page the list passes in. Success hands the
 * list, or null when the body carries no data, to fillData. Failure shows the error view only when
 * nothing is loaded yet. onFinish ends the refresh spinner only for calls that are not load-more.
 */
package com.evvator.djx.ui.activity.course;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.bean.course.CourseBusinessListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.course.CourseBusinessListModel;

import java.util.List;

import retrofit2.Call;

/**
 * 商学院系列课程
 */
public class BusinessCourseActivity extends BaseCourseActivity {

    /**
     * One param object is reused by every request and only its page is rewritten. It is created in
     * initData, so httpGetCourseList must not run before that.
     */
    private CourseListParam mParam = null;

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setToolbarTitle(getString(R.string.business_school_series_course));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mParam = new CourseListParam("1", null, null);
        httpGetCourseList(1, false);
    }

    @Override
    protected void onRefresh() {
        httpGetCourseList(1, false);
    }

    @Override
    protected void onLoadMore(int nextPage) {
        httpGetCourseList(nextPage, true);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetCourseList(1, false);
    }



    /**
     * 获取商学院系列课程
     */
    private void httpGetCourseList(int pageF, final boolean isLoadMore){
        // The page is sent as a string; for example, onLoadMore(3) sets it to "3" before the async
        // call.
        mParam.setPage(pageF + "");
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseBusinessList(mParam), new OnSimpleHttpStateListener<CourseBusinessListModel>() {
            @Override
            public void onSuccess(Call<CourseBusinessListModel> call, CourseBusinessListModel data) {
                CourseBusinessListBean bean = data.getData();
                List temp = bean == null ? null : bean.getCourseBusinessList();
                fillData(temp, myAdapter, isLoadMore, true);
            }

            @Override
            public void onFailure(Call<CourseBusinessListModel> call, HttpErrorBean error) {
                // With nothing on screen, a failure switches to the error view and skips the list
                // resets below.
                if(isEmptyData()){
                    toError();
                    return;
                }
                // Rows already loaded are kept. The load-more footer is reset, and for a page-1
                // call the list is also restored to its state before the pull.
                getRecyclerView().resetLoadMoreSate();
                if(!isLoadMore) {
                    getRecyclerView().restoreRefreshBefore();
                }
            }

            @Override
            public boolean onFinish() {
                // Load-more calls skip completeRefresh because no pull-to-refresh spinner was
                // started for them.
                if(!isLoadMore){
                    completeRefresh();
                }
                return isFinishing();
            }
        });
    }
}
