/*
 * Shows one teacher's detail screen and takes appointment requests for that teacher. The teacher
 * id from the intent drives a detail request, and its result fills a two-page header pager (an
 * info page and a video page), the focus button and the course checkboxes. The contact rows come
 * from a fixed list and the time checkboxes from a string array; initData builds both before it
 * starts the request. Submitting checks the form, joins the checked courses and times into
 * comma-separated strings and posts them. Focus results and video playback states come back as
 * EventBus events, and page swipes schedule or cancel a delayed pause of playback.
 */
package com.evvator.djx.ui.activity.teacher;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.ShareManager;
import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherAppointmentParam;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherDetailParam;
import com.evvator.djx.bean.teacher.FamousTeacherDetailBean;
import com.evvator.djx.bean.teacher.TeacherFocusBean;
import com.evvator.djx.bean.teacher.TitleBean;
import com.evvator.djx.event.other.FocusStateEvent;
import com.evvator.djx.event.video.VideoStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.teacher.FamousTeacherDetailModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.helper.TargetStatusHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseVideoActivity;
import com.evvator.djx.widget.button.ImageTextButton;
import com.evvator.djx.widget.scroll.GZViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class FamousTeacherDetailActivity extends BaseVideoActivity {
    /**
     * Created lazily by getPausePlayHandler; its hashCode doubles as the message code for the
     * delayed pause, so scheduling and cancelling both use the same value.
     */
    DelayPauseHandler mDelayPauseHandler;
    /**
     * Two-page header pager; paging is switched off in landscape so a swipe cannot leave the
     * full-screen video.
     */
    private GZViewPager mPagerVideo;
    private ImageTextButton mBtnFocus;
    // header 部分
    private TextView mTvAppointmentCount;
    private TextView mTvFocusCount;
    private TextView mTvDesc;
    // footer 部分
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtQQ;
    private EditText mEtWX;
    private EditText mEtLeaveWords;
    private ImageView mImgVideoCover;
    private LinearLayout mLayoutGradeSubject;
    private GridLayout mLayoutAppointmentTime;
    private LinearLayout mLayoutAppointmentCourse;
    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected boolean enableInitCollector() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_famous_teacher_detail;
    }

    /**
     * Sent in both the detail and the appointment request, and compared against the teacher id of
     * each FocusStateEvent.
     */
    private String mTeacherId;
    /** 预约类型 */
    private String mType;

    /**
     * 子View初始化
     *
     * @param savedInstanceState 存储数据
     */
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mEtLeaveWords = bindView(R.id.et_leave_words);
        mLayoutAppointmentTime = bindView(R.id.layout_appointment_time);
        mLayoutAppointmentCourse = bindView(R.id.layout_appointment_course);
        // Binds the pager and the header widgets; initListener relies on mPagerVideo being set
        // here before it attaches the page listener.
        initHeaderView();
    }

    /**
     * 处理数据
     *
     * @param savedInstanceState 存储数据
     */
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mTeacherId = intent.getStringExtra("teacherId");
        String type = intent.getStringExtra("type");
        // A missing "type" extra falls back to "offline"; the value is passed unchanged as the
        // appointment type.
        mType = type == null ? "offline" : type;
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        bindView(R.id.btn_appointment).setOnClickListener(mOnClickListener);
        mPagerVideo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // Returning to the info page does not pause at once. It queues a pause 2000 ms
                    // later, so a quick swipe back to the video page can cancel it.
                    // getPausePlayHandler() is evaluated first, so mDelayPauseHandler is non-null
                    // when its hashCode is read.
                    getPausePlayHandler().sendEmptyMessageDelayed(mDelayPauseHandler.hashCode(), 2000);
                } else {
                    // Cancels any pause still queued from an earlier visit to page 0, then resumes
                    // playback if the base class says it can.
                    getPausePlayHandler().removeMessages(mDelayPauseHandler.hashCode());
                    if (canResumePlay()) {
                        play();
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
        // Order matters: contact rows and time slots exist before the detail request, while course
        // rows are added only once the response arrives in fillViewData.
        initContactWayAction(getContactWayActionList());
        initAppointmentTime(getAppointmentList());
        httpGetTeacherDetail();
    }

    /**
     * One listener serves the appointment, share and focus buttons; OnDelayedClickListener is
     * given 800 so taps closer together than that are not all acted on.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_appointment:
                    httpAppointment();
                    break;
                case R.id.btn_share:
                    // Share text comes from the last successfully loaded detail bean stored by
                    // fillViewData.
                    share(generateShareInfo(mFamousTeacherDetailBean.getFamousTeacherName(), mFamousTeacherDetailBean
                            .getDes(), mFamousTeacherDetailBean.getFamousTeacherImage(), ShareManager.ShareKeys.famousTeacherType, mTeacherId));
                    break;
                case R.id.btn_focus:
                    // Requests the opposite of the current focus state; the button is updated
                    // later, when the matching FocusStateEvent arrives.
                    HttpProxyApis.getInstance(getApplicationContext()).setFocus(mTeacherId, !isFocus(), null, null);
                    break;
            }
        }
    };

    /**
     * 当前加载失败时，触发该函数，重试操作
     */
    @Override
    protected void onDataErrorClick() {
        httpGetTeacherDetail();
    }

    /**
     * Pauses playback when the delayed message fires, unless the activity is already finishing.
     */
    private class DelayPauseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            pausePlay();
        }
    }

    private DelayPauseHandler getPausePlayHandler() {
        if (mDelayPauseHandler == null) {
            mDelayPauseHandler = new DelayPauseHandler();
        }
        return mDelayPauseHandler;
    }

    private void initHeaderView() {
        mTvAppointmentCount = bindView(R.id.tv_video_count);
        mTvFocusCount = bindView(R.id.tv_focus_count);
        mTvDesc = bindView(R.id.tv_desc);
        mLayoutGradeSubject = bindView(R.id.layout_grade_subject);
        mPagerVideo = bindView(R.id.pager);
        // Remembers the portrait pager height from the layout so configViewState can restore it
        // after landscape.
        mVideoHeight = mPagerVideo.getLayoutParams().height;
        ((TextView) bindView(R.id.tv_bottom_title)).setText(getString(R.string.appointment_course));
        mBtnFocus = bindView(R.id.btn_focus);
        ImageTextButton btnShare = bindView(R.id.btn_share);
        mBtnFocus.setOnClickListener(mOnClickListener);
        btnShare.setOnClickListener(mOnClickListener);
    }

    /**
     * Reads the focus state from the button's tag; no tag counts as not focused, otherwise the tag
     * is cast to boolean.
     */
    private boolean isFocus() {
        Object tag = mBtnFocus.getTag();
        return tag == null ? false : (boolean) tag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skips the resize when the base class reports the activity is not showing.
        if (!isShowingActivity()) {
            return;
        }
        configViewState(isLandscape());
    }

    /**
     * Portrait height of the video pager, captured once in initHeaderView.
     */
    private int mVideoHeight;

    private void configViewState(boolean isLand) {
        if (isLand) {
            setFullScreen(true);
            // In landscape the pager height becomes DISPLAY_WIDTH, so the video fills the rotated
            // screen; the toolbar is hidden and the controller name is cleared.
            setViewSize(mPagerVideo, ViewGroup.LayoutParams.MATCH_PARENT, DISPLAY_WIDTH);
            setToolbarVisibility(View.GONE);
            mPagerVideo.setScrollEnable(false);
            mMediaController.setName("");
        } else {
            setFullScreen(false);
            setViewSize(mPagerVideo, ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
            setToolbarVisibility(View.VISIBLE);
            mPagerVideo.setScrollEnable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseShare();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe
    public void onEvent(FocusStateEvent<TeacherFocusBean> event) {
        String id = event.getTeacherId();
        // Focus events for other teachers are ignored, since the event bus delivers every focus
        // change to this screen.
        if (!mTeacherId.equals(id)) {
            return;
        }
        if (event.isSuccess()) {
            boolean isAdd = event.isAdd();
            // On success the button shows the state the server applied; isAdd tells whether focus
            // was added or removed.
            TargetStatusHelper.getInstance(getApplicationContext()).setFocusStatus(mBtnFocus, isAdd);
        } else {
            if (event.isAdd()) {
                // Failure toast text comes from formatMessage, given the event message and a fixed
                // fallback string that differs for add and delete.
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_add_focus)));
            } else {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_delete_focus)));
            }
        }
    }

    private void setAppointmentCourse(List<TitleBean> list) {
        // Builds one checkbox row per course title, 18 dp apart, inside mLayoutAppointmentCourse.
        int margin = GZUtils.dp2px(18);
        LayoutHelper.getInstance(getApplicationContext()).setLinearLayoutData(mLayoutAppointmentCourse, R.layout
                .item_appointment_course, list, margin, new LayoutHelper.OnLayoutItemListener<TitleBean>() {
            @Override
            public void onItemBind(View view, TitleBean titleBean, int position) {
                TextView tvNaem = view.findViewById(R.id.tv_course_name);
                CheckBox cb = view.findViewById(R.id.cb_course);
                tvNaem.setText(GZUtils.formatNullString(titleBean.getTitle()));
                // The TitleBean is stored on the checkbox so getAppointmentCourse can read the
                // title back when the form is submitted.
                cb.setTag(titleBean);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
    }

    /**
     * Fills the grid with one generated checkbox per time string, with 8 dp horizontal and 16 dp
     * vertical spacing. onItemBind has nothing to do because generateTimeItem already sets the
     * text.
     */
    private void initAppointmentTime(List<String> list) {
        int horizontalSpace = GZUtils.dp2px(8);
        int verticalSpace = GZUtils.dp2px(16);
        LayoutHelper.getInstance(getApplicationContext()).setGridLayoutData(mLayoutAppointmentTime, list, horizontalSpace,
                verticalSpace, new LayoutHelper.ItemManualAdapter<String>() {
                    @Override
                    public View getItemView(String str) {
                        return generateTimeItem(str);
                    }

                    @Override
                    public void onItemBind(View view, String str, int position) {
                    }
                });
    }

    /**
     * Inflates one row per ContactWayAction, 16 dp apart, using the action's label as the hint and
     * its icon as the image.
     */
    private void initContactWayAction(List<ContactWayAction> actions) {
        LinearLayout layout = bindView(R.id.layout_contact_way);
        int margin = GZUtils.dp2px(16);
        LayoutHelper.getInstance(getApplicationContext()).setLinearLayoutData(layout, R.layout.item_contact_way, actions, margin,
                new LayoutHelper.OnLayoutItemListener<ContactWayAction>() {
                    @Override
                    public void onItemBind(View view, ContactWayAction contactWayAction, int position) {
                        ImageView img = view.findViewById(R.id.img);
                        EditText et = view.findViewById(R.id.et);
                        img.setImageResource(contactWayAction.getImgResId());
                        et.setHint(contactWayAction.getValue());
                        View requireIcon = view.findViewById(R.id.v_required);
                        if (contactWayAction.isRequired()) {
                            requireIcon.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the marker's space, so optional and
                            // required rows stay aligned.
                            requireIcon.setVisibility(View.INVISIBLE);
                        }
                        // The string resource id doubles as the row key. Each case stores its
                        // EditText in the field that httpAppointment later reads, and the phone
                        // row also gets a phone keypad.
                        switch (contactWayAction.getId()) {
                            case R.string.name:
                                mEtName = et;
                                break;
                            case R.string.phone:
                                et.setInputType(InputType.TYPE_CLASS_PHONE);
                                mEtPhone = et;
                                break;
                            case R.string.QQ:
                                mEtQQ = et;
                                break;
                            case R.string.wx:
                                mEtWX = et;
                                break;
                        }
                    }
                });
    }

    /**
     * Returns null when there are no course rows and an empty string when rows exist but none is
     * checked. Otherwise it returns the checked titles in row order joined by commas: with "Math"
     * and "Art" checked it gives "Math,Art". A comma is added only once the buffer already holds
     * text.
     */
    private String getAppointmentCourse() {
        int childCount = mLayoutAppointmentCourse.getChildCount();
        if (childCount == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < childCount; i++) {
            View view = mLayoutAppointmentCourse.getChildAt(i);
            CheckBox checkBox = view.findViewById(R.id.cb_course);
            if (checkBox.isChecked()) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                }
                TitleBean titleBean = (TitleBean) checkBox.getTag();
                sb.append(titleBean.getTitle());
            }
        }
        return sb.toString();
    }

    /**
     * Same joining rule as getAppointmentCourse, but it reads the text of each checked CheckBox
     * child of the time grid directly. Children that are not CheckBoxes are skipped.
     */
    private String getAppointmentTime() {
        int childCount = mLayoutAppointmentTime.getChildCount();
        if (childCount == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < childCount; i++) {
            View view = mLayoutAppointmentTime.getChildAt(i);
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb.append(",");
                    }
                    sb.append(checkBox.getText());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds one 60x30 dp time slot. Its button drawable is transparent, so the check mark is
     * hidden and the checked state shows only through the background and text color selectors.
     */
    private AppCompatCheckBox generateTimeItem(String str) {
        ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_color_appointment_time);
        int width = GZUtils.dp2px(60);
        int height = GZUtils.dp2px(30);
        AppCompatCheckBox checkBox = new AppCompatCheckBox(this);
        checkBox.setButtonDrawable(new ColorDrawable(GZUtils.getColor(getApplicationContext(), R.color.transparent)));
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        checkBox.setBackgroundResource(R.drawable.selector_check_appointment_time);
        checkBox.setTextColor(colorStateList);
        checkBox.setTextSize(14);
        checkBox.setText(str);
        checkBox.setMinHeight(height);
        return checkBox;
    }

    /**
     * Describes one contact form row. id holds a string resource id that is used both as the row
     * key and for the label, and required controls the marker shown beside the field.
     */
    private class ContactWayAction {
        private boolean required;
        private int id;
        private String value;
        private int imgResId;


        public ContactWayAction() {
        }

        public ContactWayAction(boolean required, int id, String value, @DrawableRes int imgResId) {
            this.required = required;
            this.id = id;
            this.value = value;
            this.imgResId = imgResId;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getImgResId() {
            return imgResId;
        }

        public void setImgResId(int imgResId) {
            this.imgResId = imgResId;
        }
    }

    private FamousTeacherDetailBean mFamousTeacherDetailBean;

    /**
     * Applies a loaded detail bean. A new HeaderAdapter is set on each load, so the pages are
     * rebuilt. Counts are passed through GZUtils.trans before formatting, and the bean is kept
     * last for the share button.
     */
    private void fillViewData(FamousTeacherDetailBean bean) {
        mPagerVideo.setAdapter(new HeaderAdapter(bean));
        GZUtils.displayImage(this, bean.getFamousTeacherImage(), mImgCover, GZUtils.ImageLoadState.HEADER_ROUND);
        mTvTeacherName.setText(GZUtils.formatNullString(bean.getFamousTeacherName()));
        mTvTeacherSummary.setText(GZUtils.formatNullString(bean.getTag()));
        // Despite the name videoCount, this holds the formatted appointment count shown in the
        // header.
        String videoCount = getString(R.string.format_appointment, GZUtils.trans(bean.getAppointmentCount()));
        mTvAppointmentCount.setText(videoCount);
        String focusNumber = getString(R.string.format_focus_num, GZUtils.trans(bean.getFocusCount()));
        mTvFocusCount.setText(focusNumber);
        mTvDesc.setText(GZUtils.formatNullString(bean.getDes()));
        setAppointmentCourse(bean.getAppointmentList());
        TargetStatusHelper targetStatusHelper = TargetStatusHelper.getInstance(getApplicationContext());
        // The focus state from the server is parsed into a boolean and applied to the button, the
        // same way focus events are applied.
        targetStatusHelper.setFocusStatus(mBtnFocus, targetStatusHelper.parseFocusStatus(bean.getFocusStatus()));
        LayoutHelper.getInstance(getApplicationContext()).setGradeSubjectLabel(mLayoutGradeSubject, bean.getGradeName(),
                bean.getSubjectName());
        mFamousTeacherDetailBean = bean;
    }

    /**
     * A response without data is treated like a network failure, so both show the error view,
     * whose retry calls this method again through onDataErrorClick.
     */
    private void httpGetTeacherDetail() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getFamousTeacherDetail(new FamousTeacherDetailParam(mTeacherId)),
                new OnSimpleHttpStateListener<FamousTeacherDetailModel>() {
                    @Override
                    public void onSuccess(Call call, FamousTeacherDetailModel response) {
                        FamousTeacherDetailBean bean = response.getData();
                        if (bean == null) {
                            toError();
                            return;
                        }
                        fillViewData(bean);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean e) {
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                });
    }

    /**
     * Reads the form, then checks it in a fixed order, stopping at the first problem with a toast.
     * Name needs at least 2 characters ("A" fails) and phone at least 7 ("123456" fails). At least
     * one course and one time must be checked; isEmpty rejects both the null result (no rows) and
     * the empty one (nothing checked). QQ, wx and leave-words are optional and may be sent empty.
     */
    private void httpAppointment() {
        String leaveWords = mEtLeaveWords.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String qq = mEtQQ.getText().toString().trim();
        String wx = mEtWX.getText().toString().trim();
        String course = getAppointmentCourse();
        String time = getAppointmentTime();

        if (TextUtils.isEmpty(name) || name.length() < 2) {
            showShortToast(getString(R.string.empty_name));
            return;
        }
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            showShortToast(getString(R.string.empty_phone));
            return;
        }
        if (TextUtils.isEmpty(course)) {
            showShortToast(getString(R.string.empty_appointment_title));
            return;
        }
        if (TextUtils.isEmpty(time)) {
            showShortToast(getString(R.string.empty_appointment_time));
            return;
        }

        FamousTeacherAppointmentParam param = new FamousTeacherAppointmentParam(mTeacherId, course, time, name,
                phone, qq, wx, leaveWords, mType);
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().appointmentFamousTeacher(param),
                new OnSimpleHttpStateListener<BaseModel>() {
                    @Override
                    public void onSuccess(Call call, BaseModel response) {
                        showShortToast(getString(R.string.success_appointment));
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean e) {
                        showShortToast(formatMessage(e.getMessage(), getString(R.string.fail_operate)));
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog shown when the request starts is dismissed in
                        // onFinish, so it closes on both success and failure.
                        showLoading(getString(R.string.loading_commit));
                    }

                    @Override
                    public boolean onFinish() {
                        dismissLoading();
                        return isFinishing();
                    }
                });
    }

    private List<String> getAppointmentList() {
        // Fixed time slots come from a string array resource rather than from the server.
        return Arrays.asList(getResources().getStringArray(R.array.appointment_time_array));
    }

    private ImageView mImgCover;
    private TextView mTvTeacherName;
    private TextView mTvTeacherSummary;
    /**
     * Builds pager page 0. The adapter passes a null container, so inflate returns the new row
     * itself, unattached, and instantiateItem adds it. It also assigns the cover, name and summary
     * fields that fillViewData writes to; with a null bean the views are left unfilled.
     */
    private View getTeacherInfoHeader(ViewGroup container, FamousTeacherDetailBean bean) {
        View view = getLayoutInflater().inflate(R.layout.item_header_famous_teacher_info, container);
        mImgCover = view.findViewById(R.id.img_cover);
        mTvTeacherName = view.findViewById(R.id.tv_teacher_name);
        mTvTeacherSummary = view.findViewById(R.id.tv_teacher_summary);
        if (bean != null) {
            mTvTeacherName.setText(GZUtils.formatNullString(bean.getFamousTeacherName()));
            mTvTeacherSummary.setText(GZUtils.formatNullString(bean.getTag()));
            GZUtils.displayImage(this, bean.getFamousTeacherImage(), mImgCover, GZUtils.ImageLoadState.HEADER_ROUND);
        }
        return view;
    }

    private ImageView mImgCoverPlayBtn;
    private View mLayoutVideoCover;
    private View mLayoutCoverProgress;
    /**
     * Builds pager page 1. It binds the cover, play button and progress views used by setPlaySate,
     * resetPlayView and hideCover, then hands the view to the base class through
     * initComponentByView.
     */
    private View getVideoHeader(ViewGroup container, FamousTeacherDetailBean data) {
        final FamousTeacherDetailBean detailBean = data;
        View view = getLayoutInflater().inflate(R.layout.item_header_famous_teacher_video, container);
        mImgVideoCover = view.findViewById(R.id.img_cover);
        mImgCoverPlayBtn = view.findViewById(R.id.img_cover_play_btn);
        mLayoutVideoCover = view.findViewById(R.id.layout_cover);
        mLayoutCoverProgress = view.findViewById(R.id.layout_cover_progress);
        initComponentByView(view);
        mImgVideoCover.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                // While the progress view is shown, a load is already running, so further taps on
                // the cover are ignored instead of starting playback again.
                if (mLayoutCoverProgress.isShown()) {
                    return;
                }
                playVideo("", detailBean.getVideoUrl());
            }
        });
        if (detailBean != null) {
            GZUtils.displayImage(this, detailBean.getVideoImageUrl(), mImgVideoCover, GZUtils.ImageLoadState.BIG);
        }
        return view;
    }

    /**
     * Switches the cover to its loading look before asking the base class to play the url; the
     * title is left empty.
     */
    private void playVideo(String title, String url) {
        setPlaySate();
        play(title, url);
    }

    /**
     * Acts only while the cover is still visible. It hides the play button, shows progress, turns
     * on playback state events and reveals the video root; resetPlayView undoes each of these.
     */
    private void setPlaySate() {
        if (mLayoutVideoCover.isShown()) {
            mImgCoverPlayBtn.setVisibility(View.GONE);
            mLayoutCoverProgress.setVisibility(View.VISIBLE);
            setPlayStateEventEnable(true);
            setVideoVisibility(true);
        }
    }

    @Override
    protected void setVideoVisibility(boolean isVisible) {
        // The base class's video root may not be bound yet, so the call is ignored until it
        // exists.
        if (mLayoutVideoRoot == null) {
            return;
        }
        mLayoutVideoRoot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fixed two-page adapter, with teacher info at position 0 and the video at any other position.
     * Each page's view is its own key object, which is why isViewFromObject compares by identity.
     */
    private class HeaderAdapter extends PagerAdapter {
        private FamousTeacherDetailBean data;

        public HeaderAdapter(FamousTeacherDetailBean detailBean) {
            data = detailBean;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            if (position == 0) {
                view = getTeacherInfoHeader(null, data);
            } else {
                view = getVideoHeader(null, data);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.recomputeViewAttributes((View) object);
        }
    }

    /**
     * Builds the contact rows in display order: name, phone, QQ, wx. Only name and phone are
     * marked required, matching the checks in httpAppointment.
     */
    private List<ContactWayAction> getContactWayActionList() {
        List<ContactWayAction> list = new ArrayList<>(4);
        ContactWayAction name = new ContactWayAction(true, R.string.name, getString(R.string.name),
                R.mipmap.ic_contact_name);
        ContactWayAction phone = new ContactWayAction(true, R.string.phone, getString(R.string.phone),
                R.mipmap.ic_contact_phone);
        ContactWayAction qq = new ContactWayAction(false, R.string.QQ, getString(R.string.QQ),
                R.mipmap.ic_contact_qq);
        ContactWayAction wx = new ContactWayAction(false, R.string.wx, getString(R.string.wx),
                R.mipmap.ic_contact_wx);
        list.add(name);
        list.add(phone);
        list.add(qq);
        list.add(wx);
        return list;
    }

    /**
     * The cover exists only after the video page has been built, hence the null check; it is
     * hidden only if currently shown.
     */
    private void hideCover() {
        if (mLayoutVideoCover != null && mLayoutVideoCover.isShown()) {
            mLayoutVideoCover.setVisibility(View.GONE);
            return;
        }
    }

    private void resetPlayView() {
        if (mLayoutVideoCover.isShown()) {
            mImgCoverPlayBtn.setVisibility(View.VISIBLE);
            mLayoutCoverProgress.setVisibility(View.GONE);
            setPlayStateEventEnable(false);
            setVideoVisibility(false);
        }
    }

    @Subscribe
    public void onEvent(VideoStateEvent event) {
        // Buffering end means the video is ready, so state events are turned off and the cover is
        // removed. State -2 puts the cover back in its idle look with the play button.
        int state = event.getState();
        switch (state) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                setPlayStateEventEnable(false);
                hideCover();
                break;
            case -2:
                resetPlayView();
                break;
        }
    }
}
