/*
 * Loads the newest courses page by page into the inherited adapter, filtered by the user's home
 * grade. initData reads the grade once, stores it in a CourseListParam with no subject, and
 * requests page 1. Refresh and error retry request page 1 again, and load-more passes along the
 * page from the list. Every request changes only the page on the shared param before the async
 * call. Failures show the error view only when the list is empty; otherwise the loaded rows stay
 * and only the loading indicators are reset.
 */
package com.evvator.djx.ui.activity.course;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.bean.course.CourseListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.course.CourseListModel;

import java.util.List;

import retrofit2.Call;

/**
 * 最新课程
 */
public class NewestCourseActivity extends BaseCourseActivity {

    /**
     * Created in initData and reused by every page request, so the grade and subject stay fixed
     * for the activity's lifetime.
     */
    private CourseListParam mParam = null;

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setToolbarTitle(getString(R.string.newest_course));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Falls back to "" when getUserInfo() or its grade lookup throws. The list then loads with
        // an empty grade instead of failing.
        String gradeValue = "";
        try {
            gradeValue = getUserInfo().getHomeGradeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParam = new CourseListParam("1", gradeValue, null);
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
     * 获取最新课程
     */
    private void httpGetCourseList(int pageF, final boolean isLoadMore){
        // Page numbers are sent as strings; for example, onLoadMore(4) sends "4".
        mParam.setPage(pageF + "");
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseList(mParam), new OnSimpleHttpStateListener<CourseListModel>() {
            @Override
            public void onSuccess(Call<CourseListModel> call, CourseListModel data) {
                CourseListBean bean = data.getData();
                // The course list, or null when the response has no data bean, is handed to
                // fillData.
                List temp = bean == null ? null : bean.getCourseList();
                fillData(temp, myAdapter, isLoadMore, true);
            }

            @Override
            public void onFailure(Call<CourseListModel> call, HttpErrorBean error) {
                if(isEmptyData()){
                    toError();
                    return;
                }
                // Rows already on screen are kept. The load-more footer is reset, and for a
                // refresh the list is restored to its state before the pull.
                getRecyclerView().resetLoadMoreSate();
                if(!isLoadMore) {
                    getRecyclerView().restoreRefreshBefore();
                }
            }

            @Override
            public boolean onFinish() {
                // Only page-1 requests started the refresh spinner, so only they end it here.
                if(!isLoadMore){
                    completeRefresh();
                }
                return isFinishing();
            }
        });
    }

}
