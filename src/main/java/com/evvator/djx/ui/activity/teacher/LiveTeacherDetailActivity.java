/*
 * Shows an online-course teacher's profile: a header with cover, counts, grade/subject labels,
 * description, and focus and share buttons, above a list of the teacher's live courses. The
 * teacher id comes from the "teacherId" intent extra and is used for the detail request, the focus
 * toggle, sharing and event filtering. One detail request fills the header and the list adapter,
 * falling back to the error view on failure or a null body, with retry from that view. Tapping
 * focus only sends the request; the button's state is set later, when a FocusStateEvent for this
 * teacher arrives through EventBus.
 */
package com.evvator.djx.ui.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.ShareManager;
import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveCourseListAdapter;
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

/**
 * 在线课程老师详情
 */

public class LiveTeacherDetailActivity extends BaseListActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_live_teacher_detail;
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    private String mTeacherId;
    private LiveCourseListAdapter mAdapter;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // The header's views become fields inside getHeaderView, so fillViewData depends on
        // initComponent having run first.
        mAdapter = new LiveCourseListAdapter(this);
        setAdapter(mAdapter);
        getRecyclerView().addHeaderView(getHeaderView());
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Null if the extra is absent.
        mTeacherId = intent.getStringExtra("teacherId");
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        bindView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loading is a single request; the same call is reused for the error-view retry.
        httpGetTeacherDetail();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetTeacherDetail();
    }

    private void httpGetTeacherDetail() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseTeacherDetail(new CourseTeacherDetailParam(mTeacherId)),
                new OnSimpleHttpStateListener<CourseTeacherDetailModel>() {
                    @Override
                    public void onSuccess(Call call, CourseTeacherDetailModel result) {
                        CourseTeacherDetailBean data = result.getData();
                        // A successful call with no body is shown as an error, the same as a
                        // failed call.
                        if (data == null) {
                            toError();
                            return;
                        }
                        fillViewData(data);

                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                });
    }

    private CourseTeacherDetailBean mCourseTeacherDetailBean;

    private void fillViewData(CourseTeacherDetailBean bean) {
        // Counts pass through GZUtils.trans before being formatted into the course and focus
        // strings.
        String videoCount = getString(R.string.format_course_num, GZUtils.trans(bean.getCourseCount()));
        mTvVideoCount.setText(videoCount);
        String focusCount = getString(R.string.format_focus_num, GZUtils.trans(bean.getFocusCount()));
        mTvFocusCount.setText(focusCount);
        TargetStatusHelper statusHelper = TargetStatusHelper.getInstance(getApplicationContext());
        // The raw focus status from the response is parsed into the button's followed or
        // unfollowed state.
        statusHelper.setFocusStatus(mBtnFocus, statusHelper.parseFocusStatus(bean.getFocusStatus()));
        LayoutHelper.getInstance(getApplicationContext()).setGradeSubjectLabel(mLayoutGradeSubject, bean.getGradeName(), bean.getSubjectName());
        mTvDesc.setText(GZUtils.formatNullString(bean.getDes()));
        GZUtils.displayImage(this, bean.getCoverImageUrl(), mImgCover, GZUtils.ImageLoadState.BIG);
        // The live course list feeds the adapter shown below the header.
        mAdapter.setData(bean.getLiveList());

        // Kept for sharing; a share tap before the first successful load is ignored.
        mCourseTeacherDetailBean = bean;
    }

    private ImageView mImgCover;
    private TextView mTvVideoCount;
    private TextView mTvFocusCount;
    private TextView mTvDesc;
    private LinearLayout mLayoutGradeSubject;
    private ImageTextButton mBtnFocus;

    private View getHeaderView() {
        // Inflated with the application context and no parent, then added as a RecyclerView header
        // in initComponent.
        View headerView = View.inflate(getApplicationContext(), R.layout.header_live_teacher_detail, null);
        mImgCover = headerView.findViewById(R.id.img_cover);
        mTvVideoCount = headerView.findViewById(R.id.tv_video_count);
        mTvFocusCount = headerView.findViewById(R.id.tv_focus_count);
        mTvDesc = headerView.findViewById(R.id.tv_desc);
        mLayoutGradeSubject = headerView.findViewById(R.id.layout_grade_subject);
        mBtnFocus = headerView.findViewById(R.id.btn_focus);
        ImageTextButton btnShare = headerView.findViewById(R.id.btn_share);
        // One listener serves both buttons and dispatches by view id.
        OnDelayedClickListener clickListener = new OnDelayedClickListener(800) {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onDelayClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_focus: {
                        // Requests the opposite of the state the button currently shows, with null
                        // for the last two arguments; the button itself is updated only in onEvent
                        // when the result event arrives.
                        HttpProxyApis.getInstance(getApplicationContext()).setFocus(mTeacherId, !TargetStatusHelper.getInstance(getApplicationContext()).isFocus(mBtnFocus), null, null);
                    }
                    break;
                    case R.id.btn_share: {
                        if (mCourseTeacherDetailBean == null) break;
                        share(generateShareInfo(mCourseTeacherDetailBean.getCourseTeacherName(), mCourseTeacherDetailBean.getDes(),
                                mCourseTeacherDetailBean.getCoverImageUrl(), ShareManager.ShareKeys.courseTeacherType, mTeacherId));
                    }
                    break;
                }
            }
        };
        mBtnFocus.setOnClickListener(clickListener);
        btnShare.setOnClickListener(clickListener);
        return headerView;
    }

    /**
     * 关注名师、取消关注名师反馈
     */
    @Subscribe
    public void onEvent(FocusStateEvent<TeacherFocusBean> event) {
        String teacherId = event.getTeacherId();
        // Events carry a teacher id; those for any other teacher are ignored.
        if (!mTeacherId.equals(teacherId)) return;

        if (event.isSuccess()) {
            boolean isAdd = event.isAdd();
            // On success the button takes the event's added or removed state rather than toggling
            // locally.
            TargetStatusHelper.getInstance(getApplicationContext()).setFocusStatus(mBtnFocus, isAdd);
        } else {
            // On failure the toast text is built from the event's message and an add- or
            // remove-specific failure string, chosen by whether the event was an add.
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
        // Share resources are released after the base class teardown.
        releaseShare();
    }
}
