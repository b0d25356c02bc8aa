/*
 * Shows one teacher's profile: a header with cover, name, tag, course and follower counts, grade
 * and subject labels and description, followed by that teacher's courses in the list. The teacher
 * id from the intent drives a detail request. On success, fillViewData fills the header and
 * adapter and stores the bean that sharing later reads. A null payload or a failed request
 * switches to the error state, and tapping it repeats the request. The focus button sends a toggle
 * request with no callbacks, and its outcome comes back as a FocusStateEvent in the EventBus
 * subscriber onEvent, which updates the button or shows a toast.
 */
package com.evvator.djx.ui.activity.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.ShareManager;
import com.evvator.djx.R;
import com.evvator.djx.adapter.course.CourseAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.teacher.CourseTeacherDetailParam;
import com.evvator.djx.bean.teacher.CourseTeacherDetailBean;
import com.evvator.djx.bean.teacher.TeacherFocusBean;
import com.evvator.djx.event.other.FocusStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.teacher.CourseTeacherDetailModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.helper.TargetStatusHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.widget.button.ImageTextButton;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class TeacherDetailActivity extends BaseListActivity {

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // 1 = vertical orientation
        setLayoutManager(getLinearLayoutManager(1));
        // The adapter starts empty; fillViewData replaces its data with the teacher's course list
        // once the detail loads.
        mAdapter = new CourseAdapter(this);
        setAdapter(mAdapter);
        // getHeaderView also binds every header field and both click listeners, so fillViewData
        // and onEvent depend on initComponent having run first.
        getRecyclerView().addHeaderView(getHeaderView());
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // This id is used for the detail request, the focus toggle and the share payload, and to
        // filter incoming focus events.
        mTeacherId = getIntent().getStringExtra("teacherId");
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setBackNavigation();
        setEnableToolbarDivider(false);
        setToolbarTitle(getString(R.string.teacher_detail));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetTeacherDetail();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetTeacherDetail();
    }

    /**
     * A success with a non-null payload fills the views and shows the main content; a null payload
     * or a failure shows the error state, and onDataErrorClick runs this method again.
     */
    private void httpGetTeacherDetail() {
        HttpHelper httpHelper = getHttpHelper();
        CourseTeacherDetailParam param = new CourseTeacherDetailParam(mTeacherId);
        Call<CourseTeacherDetailModel> call = httpHelper.getRequestApis().getCourseTeacherDetail(param);
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<CourseTeacherDetailModel>() {
            @Override
            public void onSuccess(Call<CourseTeacherDetailModel> call, CourseTeacherDetailModel data) {
                CourseTeacherDetailBean bean = data.getData();
                if (bean == null) {
                    toError();
                    return;
                }
                fillViewData(bean);
                toMain();
            }

            @Override
            public void onFailure(Call<CourseTeacherDetailModel> call, HttpErrorBean error) {
                toError();
            }

            @Override
            public boolean onFinish() {
                // Tells HttpHelper whether this activity is already finishing.
                return isFinishing();
            }
        });
    }

    /**
     * Text fields pass through GZUtils.formatNullString, and counts pass through GZUtils.trans
     * before going into format strings. The bean is stored last, so sharing always uses the most
     * recently displayed data.
     */
    private void fillViewData(CourseTeacherDetailBean bean) {
        mTvTeacherName.setText(GZUtils.formatNullString(bean.getCourseTeacherName()));
        mTvTeacherSummary.setText(GZUtils.formatNullString(bean.getTag()));

        String courseNum = getString(R.string.format_course_num, GZUtils.trans(bean.getCourseCount()));
        mTvVideoCount.setText(courseNum);

        String focusCount = getString(R.string.format_focus_num, GZUtils.trans(bean.getFocusCount()));
        mTvFocusCount.setText(focusCount);

        // 关注按钮状态
        TargetStatusHelper targetStatusHelper = TargetStatusHelper.getInstance(getApplicationContext());
        // The raw status becomes a boolean that sets the button's look, and the click handler
        // reads it back through isFocus(mBtnFocus), so the button itself holds the current focus
        // state.
        boolean isFocus = targetStatusHelper.parseFocusStatus(bean.getFocusStatus());
        targetStatusHelper.setFocusStatus(mBtnFocus, isFocus);

        // 年级科目标签
        LayoutHelper layoutHelper = LayoutHelper.getInstance(getApplicationContext());
        layoutHelper.setGradeSubjectLabel(mLayoutGradeSubject, bean.getGradeName(), bean
                .getSubjectName());

        // 描述
        mTvDesc.setText(GZUtils.formatNullString(bean.getDes()));

        // 课程列表
        mAdapter.setData(bean.getCourseList());

        // 封面
        GZUtils.displayImage(this, bean.getCourseTeacherImage(), mImgCover, GZUtils
                .ImageLoadState.HEADER_ROUND);

        mCourseTeacherDetailBean = bean;
    }

    private View getHeaderView() {
        // Inflated with the application context and no parent, then handed to the RecyclerView as
        // its header.
        View v = View.inflate(getApplicationContext(), R.layout.header_teacher_detail, null);
        mImgCover = (ImageView) v.findViewById(R.id.img_cover);
        mTvTeacherName = (TextView) v.findViewById(R.id.tv_teacher_name);
        mTvTeacherSummary = (TextView) v.findViewById(R.id.tv_teacher_summary);
        mTvVideoCount = (TextView) v.findViewById(R.id.tv_video_count);
        mTvFocusCount = (TextView) v.findViewById(R.id.tv_focus_count);
        mTvDesc = (TextView) v.findViewById(R.id.tv_desc);
        mLayoutGradeSubject = (LinearLayout) v.findViewById(R.id.layout_grade_subject);
        mBtnFocus = (ImageTextButton) v.findViewById(R.id.btn_focus);
        ImageTextButton btnShare = (ImageTextButton) v.findViewById(R.id.btn_share);

        // A single listener serves both buttons and dispatches on the clicked view's id.
        final OnDelayedClickListener listener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {

                switch (v.getId()) {
                    case R.id.btn_focus:
                        HttpProxyApis httpProxyApis = HttpProxyApis.getInstance(getApplicationContext());
                        // Requests the opposite of what the button currently shows: a focused
                        // button gives isFocus true, so setFocus is called with false to remove
                        // the focus. With null callbacks, the result is only seen through
                        // FocusStateEvent in onEvent.
                        httpProxyApis.setFocus(mTeacherId, (!TargetStatusHelper.getInstance
                                (getApplicationContext()).isFocus(mBtnFocus)), null, null);
                        break;

                    case R.id.btn_share:
                        // Reads the bean stored at the end of fillViewData. Before a detail load
                        // has succeeded this field is still null, so tapping share in that window
                        // does nothing.
                        if (mCourseTeacherDetailBean == null) {
                            break;
                        }
                        share(generateShareInfo(mCourseTeacherDetailBean
                                        .getCourseTeacherName(),
                                mCourseTeacherDetailBean.getDes(),
                                mCourseTeacherDetailBean.getCourseTeacherImage(),
                                ShareManager.ShareKeys.courseTeacherType, mTeacherId));
                        break;
                }

            }
        };
        mBtnFocus.setOnClickListener(listener);
        btnShare.setOnClickListener(listener);
        return v;
    }

    @Subscribe
    public void onEvent(FocusStateEvent<TeacherFocusBean> event) {
        String targetId = event.getTeacherId();
        // Events for any other teacher are ignored, because only this screen's button should
        // change.
        if (!mTeacherId.equals(targetId)) {
            return;
        }

        // On success the button follows event.isAdd(). On failure a toast shows the event's
        // message via formatMessage, with a default string picked by whether adding or removing
        // failed.
        if (event.isSuccess()) {

            boolean isFocus = event.isAdd();
            TargetStatusHelper.getInstance(getApplicationContext()).setFocusStatus(mBtnFocus,
                    isFocus);
        } else {
            if (event.isAdd()) {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_add_focus)));
            } else {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_delete_focus)));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Share resources are released after the base class has finished its own teardown.
        releaseShare();
    }

    @Override
    public boolean enableLoadingView() {
        // Returns false to the base class's loading-view switch for this screen.
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_teacher_detail;
    }

    private ImageView mImgCover;
    private TextView mTvTeacherName;
    private TextView mTvTeacherSummary;
    private TextView mTvVideoCount;
    private TextView mTvFocusCount;
    private TextView mTvDesc;
    private LinearLayout mLayoutGradeSubject;
    private ImageTextButton mBtnFocus;
    private String mTeacherId;
    private CourseAdapter mAdapter;
    /**
     * Stays null until the first successful fillViewData, which is why the share branch checks it.
     */
    private CourseTeacherDetailBean mCourseTeacherDetailBean;
}
