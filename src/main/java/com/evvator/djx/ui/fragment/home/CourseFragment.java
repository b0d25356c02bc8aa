/*
 * Home course list filtered by grade and subject, shown in a vertical list beneath an app bar and
 * loaded page by page. initGradeInfo seeds the shared CourseListParam from the user's home grade
 * with the subject shown as all, and initData then requests page 1 right away. Tapping either
 * filter label opens one wheel dialog whose choice updates both labels and the parameter, then
 * reloads page 1. Pull-to-refresh is enabled only while the app bar is expanded. Results either
 * fill the adapter or, for user-driven reloads that come back empty, clear it and switch to an
 * empty layout that takes the list root's full height.
 */
package com.evvator.djx.ui.fragment.home;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.course.CourseHomeAdapter;
import com.evvator.djx.bean.course.CourseListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseListParam;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.course.CourseListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.dialog.BaseWheelDialog;
import com.evvator.djx.ui.dialog.GradeSubjectWheelDialog;
import com.evvator.djx.ui.fragment.base.BaseHomeFragment;

import java.util.List;

import retrofit2.Call;

/**
 * 首页->课程
 */
public class CourseFragment extends BaseHomeFragment {
    public static final String URI      = getPageUri(CourseFragment.class);

    private TextView                    mTvGrade;
    private TextView                    mTvSubject;
    private CourseHomeAdapter           myAdapter = null;
    private View                        mLayoutEmpty;
    private View                        mLayoutRyRoot;
    private CourseListParam             mParam = null;
    private GradeSubjectWheelDialog     mGradeWheelDialog = null;
    private View                        mLayoutGrade;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        mLayoutGrade = (View) bindView(R.id.layout_grade_subject);
        mTvGrade = (TextView) bindView(R.id.tv_grade);
        mTvSubject = (TextView) bindView(R.id.tv_subject);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));         // 设置布局管理器

        myAdapter = new CourseHomeAdapter(getActivity());
        setAdapter(myAdapter);

        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));

        mLayoutEmpty = (View) bindView(R.id.layout_empty_root);
        mLayoutRyRoot = (View) bindView(R.id.layout_ry_root);

        bindView(R.id.layout_empty).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);

        // Both labels share this one listener, so either opens the same combined grade-and-subject
        // dialog.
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
    protected void initData(View rootView) {
        initGradeInfo();
        httpGetCourseList(1, false);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetCourseList(1, false, false);
    }

    @Override
    protected void onAppBarOffsetChanged(AppBarLayout appbar, int verticalOffset, boolean isExpanded) {
        // Refresh is enabled only while the app bar reports itself expanded, so pulling down with
        // the bar collapsed doesn't start a reload.
        setCanRefresh(isExpanded);
    }

    @Override
    protected void onRefresh() {
        httpGetCourseList(1, false, true);
    }

    @Override
    protected void onLoadMore(int nNextPage) {
        httpGetCourseList(nNextPage, true);
    }

    @Override
    protected boolean enableAppBarListener() {
        return true;
    }

    @Override
    protected boolean handleRefreshClash() {
        return true;
    }

    private void initGradeInfo() {
        mTvSubject.setText(getString(R.string.all));

        UserInfoBean userInfoBean = getUserInfo();
        // Stays empty if reading the user info throws, for example when getUserInfo() returns
        // null; the request then goes out with an empty grade value. If only the value getter
        // throws, the label shows the name while the value stays empty.
        String strGradeValue = ""; // 默认全部
        try {
            String strGradeName = userInfoBean.getHomeGradeName();
            mTvGrade.setText(strGradeName);

            strGradeValue = userInfoBean.getHomeGradeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mParam = new CourseListParam("1", strGradeValue, null);
    }

    private void showGradeDialog() {
        if (mGradeWheelDialog == null) {
            mGradeWheelDialog = new GradeSubjectWheelDialog(getActivity());
            mGradeWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String strTag, Object... values) {
                    // values[0] is read as the grade and values[1] as the subject; each is stored
                    // as a tag on its label, and their item values go into mParam before page 1
                    // reloads as a user-driven refresh.
                    GradeSubjectBean gradeBean = (GradeSubjectBean) values[0];
                    GradeSubjectBean subjectBean = (GradeSubjectBean) values[1];
                    mTvGrade.setText(gradeBean.getItemName());
                    mTvGrade.setTag(gradeBean);
                    mTvSubject.setText(subjectBean.getItemName());
                    mTvSubject.setTag(subjectBean);

                    mParam.setGrade(gradeBean.getItemValue());
                    mParam.setSubject(subjectBean.getItemValue());
                    httpGetCourseList(1, false, true);
                }
            });
        }
        mGradeWheelDialog.show();

        // The user's home grade is preselected only when getShowNumber() equals 1, so later
        // openings don't reset the selection from here.
        if (mGradeWheelDialog.getShowNumber() == 1) {
            UserInfoBean userInfoBean = getUserInfo();
            GradeSubjectBean bean = new GradeSubjectBean(
                    userInfoBean.getHomeGradeName(), userInfoBean.getHomeGradeValue());
            mGradeWheelDialog.setSelectGrade(bean);
        }
    }

    /**
     * 切换空显示
     */
    private void showSwitchEmpty(boolean isEmpty) {
        int nVisibility = isEmpty ? View.VISIBLE : View.GONE;
        // Returns early when the empty layout already has the wanted visibility, so the list
        // root's height changes only on a real switch: MATCH_PARENT while empty, WRAP_CONTENT
        // otherwise.
        if (mLayoutEmpty.getVisibility() == nVisibility) {
            return;
        }

        mLayoutEmpty.setVisibility(nVisibility);

        // 设置RecyclerView的高度
        int nHeight = isEmpty ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams = mLayoutRyRoot.getLayoutParams();
        layoutParams.height = nHeight;
        mLayoutRyRoot.setLayoutParams(layoutParams);
    }

    private void httpGetCourseList(int nPage, boolean nLoadMore) {
        // Requests made through this overload pass bTabSelf as false, so an empty result goes to
        // fillData instead of the empty layout.
        httpGetCourseList(nPage, nLoadMore, false);
    }

    /**
     * @param nPage                 第几页
     * @param nLoadMore             是否加载更多
     * @param bTabSelf              true: 选择刷新
     */
    private void httpGetCourseList(int nPage, final boolean nLoadMore, final boolean bTabSelf) {
        if (!nLoadMore) {
            // A page-1 request resets the recycler's paging first; appends keep it.
            getBaseActivity().resetPageInfo(getRecyclerView());
        }

        // The page is sent as a string, so page 2 becomes "2".
        mParam.setPage(nPage + "");
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseList(mParam),
                new OnSimpleHttpStateListener<CourseListModel>() {

                    @Override
                    public void onSuccess(Call<CourseListModel> call, CourseListModel data) {
                        CourseListBean data1 = data.getData();
                        // Only a bTabSelf reload (pull-to-refresh or a new dialog choice) with a
                        // null body or an empty course list shows the empty layout; the same
                        // result during the initial load, a retry or a load-more is passed to
                        // fillData like any other page.
                        if (bTabSelf && (data1 == null || GZUtils.isEmptyCollection(data1.getCourseList()))) {
                            showSwitchEmpty(true);
                            myAdapter.clearData();
                            expandedAppbar();
                        } else {
                            List courseList = data1 == null ? null : data1.getCourseList();
                            fillData(courseList, myAdapter, nLoadMore, true);

                            // toMain and hiding the empty layout follow every filled result, so a
                            // successful reload leaves the empty state; the app bar is expanded
                            // only for page-1 results.
                            toMain();

                            showSwitchEmpty(false);

                            if (!nLoadMore) {
                                expandedAppbar();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseListModel> call, HttpErrorBean errorBean) {
                        // With no data on screen, the error view is shown; otherwise the list
                        // stays, the load-more state is reset, and a page-1 reload also calls
                        // restoreRefreshBefore.
                        if (isEmptyData()) {
                            toError();
                        } else {
                            getRecyclerView().resetLoadMoreSate();
                            if (!nLoadMore) {
                                getRecyclerView().restoreRefreshBefore();
                            }
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        // completeRefresh runs only for page-1 reloads; appends skip it.
                        if (!nLoadMore) {
                            completeRefresh();
                        }

                        return isFinishing();
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_course;
    }
}
