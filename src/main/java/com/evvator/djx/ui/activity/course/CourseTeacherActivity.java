/*
 * Shows a paged list of recommended teachers filtered by grade and subject, with a grade/subject
 * bar inside a collapsing app bar. initData seeds the grade label and param from the user's home
 * grade, shows "all" as the subject, and loads page 1. Tapping either label opens a wheel dialog;
 * its choice updates the shared CourseListParam and reloads page 1. Refresh and dialog reloads
 * pass showSwitchEmpty=true, so an empty result clears the adapter and shows the empty layout
 * instead of keeping stale rows. Pull-to-refresh follows the app bar's offset.
 */
package com.evvator.djx.ui.activity.course;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.teacher.TeacherAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseListParam;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.teacher.CourseTeacherRecommendListBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.teacher.CourseTeacherRecommendListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseAppBarActivity;
import com.evvator.djx.ui.dialog.BaseWheelDialog;
import com.evvator.djx.ui.dialog.GradeSubjectWheelDialog;

import java.util.List;

import retrofit2.Call;

/**
 * 课程 名师推荐
 */
public class CourseTeacherActivity extends BaseAppBarActivity {

    private View mLayoutGrade = null;
    private TextView mTvGrade = null;
    private TextView mTvSubject = null;

    /**
     * Empty-state container, shown and hidden only through showSwitchEmpty.
     */
    private View mLayoutEmpty = null;
    /**
     * List container whose height showSwitchEmpty switches, so the empty view can take the full
     * space.
     */
    private View mLayoutRyRoot = null;

    private TeacherAdapter mAdapter = null;
    private CourseListParam mParam = null;

    private GradeSubjectWheelDialog mGradeWheelDialog = null;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mLayoutGrade = bindView(R.id.layout_grade_subject);
        mTvGrade = (TextView) bindView(R.id.tv_grade);
        mTvSubject = (TextView) bindView(R.id.tv_subject);

        setLayoutManager(getLinearLayoutManager(OrientationHelper.VERTICAL));
        mAdapter = new TeacherAdapter(this);
        setAdapter(mAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));

        mLayoutEmpty = bindView(R.id.layout_empty_root);
        mLayoutRyRoot = bindView(R.id.layout_ry_root);
        // The inner empty view is made visible once. From then on, visibility is controlled only
        // by toggling its parent mLayoutEmpty.
        bindView(R.id.layout_empty).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // One listener serves both labels, so tapping grade or subject opens the same dialog.
        OnDelayedClickListener listener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View view) {
                showGradeDialog();
            }
        };

        mTvGrade.setOnClickListener(listener);
        mTvSubject.setOnClickListener(listener);
    }

    @Override
    protected boolean handleRefreshClash() {
        return true;
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getIntentTitleName(getString(R.string.course_teacher)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If getUserInfo() throws, gradeValue stays "" and the grade label is left unset, but the
        // first request still goes out.
        String gradeValue = "";
        try {
            UserInfoBean userInfoBean = getUserInfo();
            gradeValue =  userInfoBean.getHomeGradeValue();
            mTvGrade.setText(GZUtils.formatNullString(userInfoBean.getHomeGradeName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The subject is null here, which matches the "all" label set on the next line.
        mParam = new CourseListParam("1", gradeValue, null);
        mTvSubject.setText(getString(R.string.all));
        httpGetTeacherList(1, false);
    }

    @Override
    protected void onRefresh() {
        // Unlike the initial load and the retry, a refresh uses the empty-switch path, so an empty
        // result clears old rows.
        httpGetTeacherList(1, false, true);
    }

    @Override
    protected void onLoadMore(int nextPage) {
        httpGetTeacherList(nextPage, true);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetTeacherList(1, false);
    }

    @Override
    public boolean enableAppBarListener() {
        return true;
    }

    @Override
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset, boolean isCanRefresh) {
        // Pull-to-refresh is enabled only while the app bar reports an offset that allows it,
        // which keeps the gesture from clashing with app bar scrolling.
        setCanRefresh(isCanRefresh);
    }



    /**
     * 获取课程名师
     */
    private void httpGetTeacherList(final int pageN, final boolean isLoadMore){
        httpGetTeacherList(pageN, isLoadMore, false);
    }

    /**
     * 获取课程名师
     */
    private void httpGetTeacherList(final int pageN, final boolean isLoadMore, final boolean showSwitchEmpty){
        // Page tracking on the list is reset before any page-1 request, so the next load-more
        // continues from page 1.
        if(!isLoadMore){
            resetPageInfo(getRecyclerView());
        }
        mParam.setPage(pageN + "");
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseTeacherRecommendList(mParam), new OnSimpleHttpStateListener<CourseTeacherRecommendListModel>() {
            @Override
            public void onSuccess(Call<CourseTeacherRecommendListModel> call, CourseTeacherRecommendListModel data) {
                CourseTeacherRecommendListBean bean = data.getData();

                // The empty branch runs only when showSwitchEmpty is set and the bean is null or
                // its list is empty. For example, picking a grade with no teachers clears the
                // adapter, shows the empty layout and expands the app bar so the filter bar stays
                // reachable. fillData is not called in that case.
                if(showSwitchEmpty && (bean == null || GZUtils.isEmptyCollection(bean.getCourseTeacherRecommendList()))){
                    showSwitchEmpty(true);
                    mAdapter.clearData();
                    expandedAppbar();
                } else {
                    List temp = bean == null ? null : bean.getCourseTeacherRecommendList();
                    // Any data, or a call without showSwitchEmpty, goes through fillData, and the
                    // empty layout is hidden again.
                    fillData(temp, mAdapter, isLoadMore, true);
                    showSwitchEmpty(false);
                    // The app bar is expanded only for page-1 results, so loading more pages does
                    // not jump the view back to the top.
                    if(!isLoadMore) {
                        expandedAppbar();
                    }

                }
            }

            @Override
            public void onFailure(Call<CourseTeacherRecommendListModel> call, HttpErrorBean error) {
                // Failure with no rows shows the error view. Otherwise the rows stay and only the
                // footer and pull state are rolled back.
                if(isEmptyData()){
                    toError();
                    return;
                }
                getRecyclerView().resetLoadMoreSate();
                if(!isLoadMore) {
                    getRecyclerView().restoreRefreshBefore();
                }
            }

            @Override
            public boolean onFinish() {
                if(!isLoadMore){
                    completeRefresh();
                }
                return isFinishing();
            }
        });
    }

    private void showSwitchEmpty(boolean isShow) {
        // Showing the empty layout sets the list container to MATCH_PARENT; hiding it sets
        // WRAP_CONTENT. If the layout is already in the requested state, the method returns before
        // touching the layout params.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        if(mLayoutEmpty.getVisibility() == visibility) {
            return;
        }
        mLayoutEmpty.setVisibility(visibility);
        int height = isShow ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams = mLayoutRyRoot.getLayoutParams();
        layoutParams.height = height;
        mLayoutRyRoot.setLayoutParams(layoutParams);
    }


    private void showGradeDialog() {
        // The dialog is created and its listener registered only once. Later taps reuse the same
        // instance.
        if(mGradeWheelDialog == null){
            mGradeWheelDialog = new GradeSubjectWheelDialog(this);
            mGradeWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String title, Object... objects) {
                    // The casts assume the dialog passes the grade first and the subject second;
                    // any other order or type throws a ClassCastException.
                    GradeSubjectBean grade = ((GradeSubjectBean) objects[0]);
                    GradeSubjectBean subject = ((GradeSubjectBean) objects[1]);
                    mTvGrade.setText(grade.getItemName());
                    mTvGrade.setTag(grade);
                    mTvSubject.setText(subject.getItemName());
                    mTvSubject.setTag(subject);
                    mParam.setGrade(grade.getItemValue());
                    mParam.setSubject(subject.getItemValue());
                    // A new filter always reloads page 1 on the empty-switch path, so a filter
                    // with no matches shows the empty state.
                    httpGetTeacherList(1, false, true);
                }
            });
        }
        mGradeWheelDialog.show();

        // Preselection from the home grade happens only when getShowNumber() returns 1 after
        // show(). It is skipped if there is no user info.
        if(mGradeWheelDialog.getShowNumber() == 1) {
            UserInfoBean infoBean = getUserInfo();
            if(infoBean != null) {
                mGradeWheelDialog.setSelectGrade(new GradeSubjectBean(infoBean.getHomeGradeName(), infoBean.getHomeGradeValue()));
            }
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_course_teacher;
    }
}
