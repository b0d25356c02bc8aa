/*
 * Lists courses for one subject chosen by the caller, using the shared list handling of
 * BaseCourseActivity. The subject arrives serialized in the intent under GradeSubjectBean's class
 * name; its name prefixes the toolbar title and its value, together with the user's home grade
 * value, forms the request parameter. The first load, refresh and error retry request page 1, and
 * load-more requests the page the base class passes in. Without a subject value the screen shows
 * the no-data state and retry from the error view is turned off.
 */
package com.evvator.djx.ui.activity.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.evvator.djx.R;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.course.CourseListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseListParam;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.course.CourseListModel;

import java.util.List;

import retrofit2.Call;

/**
 * 按科目分类
 */
public class SubjectCourseActivity extends BaseCourseActivity {
    private GradeSubjectBean mSubjectBean;
    /**
     * 列表获取课程接口参数
     */
    private CourseListParam mParam = null;

    @Override
    protected void getIntentData(Bundle extras) {
        super.getIntentData(extras);
        mSubjectBean = (GradeSubjectBean) getIntent().getSerializableExtra(GradeSubjectBean.class.getName());
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        // With subject name "Math" the title becomes "Math" followed by the course string; a null
        // or empty name leaves the plain course string.
        String title = getString(R.string.course);
        String subjectName = null;
        if (mSubjectBean != null) {
            subjectName = mSubjectBean.getItemName();
        }
        if (!TextUtils.isEmpty(subjectName)) {
            title = subjectName + title;
        }
        setToolbarTitle(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Stopping here leaves mParam null, which is why enableErrorClick checks the same
        // condition.
        if (mSubjectBean == null || TextUtils.isEmpty(mSubjectBean.getItemValue())) {//数据不满足
            toNoData();
            return;
        }

        // Any exception while reading the home grade is printed and the request goes ahead with an
        // empty grade value.
        String gradeValue = "";
        try {
            gradeValue = getUserInfo().getHomeGradeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mParam = new CourseListParam("1", gradeValue, mSubjectBean.getItemValue());
        httpGetCourseList(1, false);
    }

    @Override
    protected boolean enableErrorClick() {
        return mSubjectBean != null && !TextUtils.isEmpty(mSubjectBean.getItemValue());
    }

    @Override
    protected void onRefresh() {
        httpGetCourseList(1, false);
    }

    @Override
    protected void onLoadMore(int startPage) {
        httpGetCourseList(startPage, true);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetCourseList(1, false);
    }

    /**
     * 获取课程列表
     *
     * @param startPage 起始页码
     * @param isLoad    是否是加载更多底部
     */
    private void httpGetCourseList(final int startPage, final boolean isLoad) {
        mParam.setPage(String.valueOf(startPage));
        HttpHelper helper = getHttpHelper();
        helper.asyncCall(helper.getRequestApis().getCourseList(mParam),new OnSimpleHttpStateListener<CourseListModel>() {
            @Override
            public void onSuccess(Call<CourseListModel> call, CourseListModel model) {
                CourseListBean data = model.getData();
                // When checkModelDataNull reports true this callback stops before touching the
                // list.
                if (checkModelDataNull(data)) {
                    return;
                }
                List<CourseBean> dataList = data.getCourseList();
                fillData(dataList, myAdapter, isLoad, true);
            }

            @Override
            public void onFailure(Call<CourseListModel> call, HttpErrorBean errorBean) {
                // A failure with no items shown yet switches to the error state; otherwise the
                // shown items stay and only the recycler's load-more state is reset.
                if (isEmptyData()) {
                    toError();
                } else {
                    getRecyclerView().resetLoadMoreSate();
                }
            }

            @Override
            public boolean onFinish() {
                // Only page-1 requests (isLoad false) end the refresh indicator; load-more
                // requests leave it alone.
                if (!isLoad){
                    completeRefresh();
                }
                return isFinishing();
            }
        });
    }
}
