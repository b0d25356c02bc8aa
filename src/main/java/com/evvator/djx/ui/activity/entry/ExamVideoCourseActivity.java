/*
 * Shows a paged, vertical list of exam video courses, fetched with fixed grade and subject keys. A
 * single CourseListParam is built in initData and reused; each request only rewrites its page
 * number. First load, refresh and error-retry all fetch page 1 and reset paging state, while
 * load-more fetches the requested page and keeps what is already shown.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.adapter.course.CourseHomeAdapter;
import com.evvator.djx.bean.course.CourseListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.course.CourseListModel;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;

import java.util.List;

import retrofit2.Call;

/**
 * @description 考试专区 - 考试视频课程
 */
public class ExamVideoCourseActivity extends BaseEntryActivity {

    private CourseHomeAdapter mAdapter = null;
    /**
     * Created in initData, so any fetch before initData would fail on a null param.
     */
    private CourseListParam mParam = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_exam_video_course;
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.exam_video));
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        // 1 = vertical
        setLayoutManager(getLinearLayoutManager(1));

        mAdapter = new CourseHomeAdapter(this);
        setAdapter(mAdapter);

        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first argument is fixed at "1" for every request; only the page number changes
        // afterwards.
        mParam = new CourseListParam("1", getExamGrade(), getExamSubject());
        httpGetCourseList(1, false);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetCourseList(1, false);
    }

    @Override
    protected void onRefresh() {
        httpGetCourseList(1, false);
    }

    @Override
    protected void onLoadMore(int page) {
        httpGetCourseList(page, true);
    }

    /**
     * 获取课程列表
     */
    private void httpGetCourseList(final int page, final boolean enableLoadMore) {
        // A refresh or first load resets paging before the request, so a later load-more counts
        // from page 1 again.
        if (!enableLoadMore) {
            resetPageInfo(getRecyclerView());
        }
        mParam.setPage("" + page);

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseList(mParam),
                new OnSimpleHttpStateListener<CourseListModel>() {
                    @Override
                    public void onSuccess(Call<CourseListModel> call, CourseListModel model) {
                        CourseListBean data = model.getData();
                        // Turns a missing data body into a null list instead of throwing, and
                        // passes the load-more flag through to fillData.
                        List courseList = data == null ? null : data.getCourseList();
                        ExamVideoCourseActivity.this.fillData(courseList, mAdapter, enableLoadMore, true);
                    }

                    @Override
                    public void onFailure(Call<CourseListModel> call, HttpErrorBean error) {
                        // With nothing on screen, a failure shows the error page; retrying from
                        // there calls onDataErrorClick, which fetches page 1.
                        if (isEmptyData()) {
                            toError();
                            return;
                        }

                        getRecyclerView().resetLoadMoreSate();
                        // When a list is already shown, a failed refresh restores the list's
                        // earlier state rather than leaving it blank.
                        if (!enableLoadMore) {
                            getRecyclerView().restoreRefreshBefore();
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        // Only refresh-type calls end the pull-to-refresh state. For example,
                        // onLoadMore(3) requests page "3" and leaves the refresh indicator alone.
                        if (!enableLoadMore) {
                            completeRefresh();
                        }
                        return isFinishing();
                    }
                });
    }

    private String getExamGrade(){
        return "grade_senior_third";
    }

    private String getExamSubject(){
        return "subject_examination";
    }
}
