/*
 * Loads the free course list in a single unpaged request and shows it with the inherited adapter.
 * There is no onLoadMore override here. The initial load, refresh and error retry all call the
 * same request, and its results always replace the list because fillData gets isLoadMore false.
 * onFinish always ends the refresh spinner.
 */
package com.evvator.djx.ui.activity.course;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.course.FreeCourseListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.course.FreeCourseListModel;

import java.util.List;

import retrofit2.Call;

/**
 * 免费课程
 */
public class FreeCourseActivity extends BaseCourseActivity {



    @Override
    protected void initActionbar() {
        super.initActionbar();
        setToolbarTitle(getString(R.string.free_course));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Unlike the paged screens, this does not call super.initData.
        setLoadFinish();
        httpGetCourseList();
    }

    @Override
    protected void onRefresh() {
        httpGetCourseList();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetCourseList();
    }

    /** 加载免费课程列表 */
    private void httpGetCourseList(){
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getFreeCourseList(), new OnSimpleHttpStateListener<FreeCourseListModel>() {
            @Override
            public void onSuccess(Call<FreeCourseListModel> call, FreeCourseListModel data) {
                FreeCourseListBean bean = data.getData();
                // When checkModelDataNull returns true, the method returns without touching the
                // adapter.
                if(checkModelDataNull(bean)){
                    return;
                }
                List<CourseBean> temp = bean.getCourseFreeList();
                fillData(temp, myAdapter, false, true);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // A failure with rows already on screen does nothing, so the old list stays. There
                // is no footer to reset, since this list is never paged.
                if(isEmptyData()){
                    toError();
                    return;
                }
            }

            @Override
            public boolean onFinish() {
                completeRefresh();
                return isFinishing();
            }
        });
    }
}
