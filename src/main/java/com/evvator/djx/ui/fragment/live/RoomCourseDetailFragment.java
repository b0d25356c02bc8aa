/*
 * Shows the detail page of a live course as a list of description images under a header card.
 * initComponent inflates the header, binds its widgets and adds it above the adapter. fillViewData
 * then fills the title, price, recent learner count, feedback rate and the first teacher's card,
 * and hands the image URL list to the adapter. A tap on the teacher card or on the grade and
 * subject row opens the teacher detail screen with that teacher's id. fillViewData does nothing
 * until initComponent has built the header.
 */
package com.evvator.djx.ui.fragment.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveCourseDetailAdapter;
import com.evvator.djx.bean.live.LiveDetailBean;
import com.evvator.djx.bean.live.LiveDetailTeacherBean;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.teacher.LiveTeacherDetailActivity;
import com.evvator.djx.ui.fragment.base.BaseListFragment;
import com.evvator.djx.widget.views.text.GZHtmlTextView;

import java.util.List;

/**
 * 直播课程详情
 */
public class RoomCourseDetailFragment extends BaseListFragment {

    //region widgets

    private TextView mTvTitle;
    /**
     * Each of these three views gets an HTML string that combines a label and a value through the
     * html_format_color_80_3ff format.
     */
    private GZHtmlTextView mTvPrice;
    private GZHtmlTextView mTvHot;
    private GZHtmlTextView mTvFeedback;

    /**
     * Container that LayoutHelper fills with the teacher's grade and subject labels.
     */
    private LinearLayout mLayoutGradeSubject;
    private TextView mTvTeacherName;
    private TextView mTvTeacherDesc;
    private View mLayoutTeacher;
    private TextView mTvFocusCount;
    private TextView mTvCourseCount;
    private ImageView mImgTeacherCover;
    /**
     * Clickable like the teacher card, opening the same teacher page.
     */
    private View mHslGrade;

    /**
     * Rows below the header, one per description image URL.
     */
    private LiveCourseDetailAdapter mCourseIntroAdapter;

    //endregion

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);
        mCourseIntroAdapter = new LiveCourseDetailAdapter(getActivity());
        getRecyclerView().verticalLayoutManager(getApplicationContext());
        // The adapter is set on the RecyclerView directly, right before the header is added.
        getRecyclerView().setAdapter(mCourseIntroAdapter);
        getRecyclerView().addHeaderView(getHeaderView());
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);
    }

    /**
     * Nothing is loaded here; all content arrives through fillViewData.
     */
    @Override
    protected void initData(View rootView) {
    }

    public void fillViewData(LiveDetailBean liveDetailBean) {
        // mTvTitle is set only when the header is built, so a call before initComponent is
        // dropped, not saved for later.
        if (mTvTitle == null) { return; }
        //直播标题
        mTvTitle.setText(GZUtils.formatNullString(liveDetailBean.getTitle()));
        //课程价格

        String priceText_format;
        int presentDiamond = liveDetailBean.getPresentDiamond();
        // Zero or a negative value shows the free-of-charge text; 30 shows "30" followed by the
        // diamond unit string.
        if (presentDiamond <= 0) {
            priceText_format = getString(R.string.free_of_charge);  //所付款项:免费
        } else {
            priceText_format = presentDiamond + getString(R.string.diamond);
        }
        // The label and the value go into one colored HTML string, and the same step is repeated
        // for hot and feedback.
        priceText_format = getString(R.string.html_format_color_80_3ff,
                getString(R.string.course_price),   //课程价格的描述
                priceText_format);
        mTvPrice.setHtmlText(priceText_format);

        // The hot count passes through GZUtils.trans before it is placed in the person-count
        // format.
        String hotText_format = getString(R.string.format_person, GZUtils.trans(liveDetailBean.getHot()));
        hotText_format = getString(R.string.html_format_color_80_3ff,
                getString(R.string.studying_recently_people_count),   //最近在学的人数的描述
                hotText_format);
        mTvHot.setHtmlText(hotText_format);

        // The rate is shown as a percentage, so a rate of 95 becomes "95%".
        String feedbackText_format = liveDetailBean.getRate() + "%";
        feedbackText_format = getString(R.string.html_format_color_80_3ff,
                getString(R.string.feedback),   //反馈的描述
                feedbackText_format);
        mTvFeedback.setHtmlText(feedbackText_format);


        //填充讲师
        List<LiveDetailTeacherBean> teacherList = liveDetailBean.getTeacherList();
        LiveDetailTeacherBean liveDetailTeacherBean = null;
        // Only the first teacher is shown; with no teachers the value stays null and the card is
        // hidden.
        if (!GZUtils.isEmptyCollection(teacherList)) {liveDetailTeacherBean = teacherList.get(0);}
         //填充老师 课程 年级信息
        setTeacherInfo(liveDetailTeacherBean);

        setIntroData(liveDetailBean.getDesImageUrlList());
    }

    private void startLiveTeacherPage(String teacherId) {
        Intent intent = getStartIntent(LiveTeacherDetailActivity.class);
        // The detail activity receives the id under the key "teacherId".
        intent.putExtra("teacherId", teacherId);
        myStartActivity(intent);
    }

    private View getHeaderView() {
        // Inflated with the application context and no parent; the header only attaches when added
        // to the RecyclerView.
        View headerView = View.inflate(getApplicationContext(), R.layout.header_room_course_detail, null);
        mTvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        mTvPrice = (GZHtmlTextView) headerView.findViewById(R.id.tv_price);
        mTvHot = (GZHtmlTextView) headerView.findViewById(R.id.tv_hot);
        mTvFeedback = (GZHtmlTextView) headerView.findViewById(R.id.tv_feedback);
        mTvTeacherName = (TextView) headerView.findViewById(R.id.tv_teacher_name);
        mTvTeacherDesc = (TextView) headerView.findViewById(R.id.tv_teacher_desc);
        mTvFocusCount = (TextView) headerView.findViewById(R.id.tv_focus_count);
        mTvCourseCount = (TextView) headerView.findViewById(R.id.tv_course_count);
        mImgTeacherCover = (ImageView) headerView.findViewById(R.id.img_teacher_cover);
        mLayoutGradeSubject = (LinearLayout) headerView.findViewById(R.id.layout_grade_subject);
        mLayoutTeacher = headerView.findViewById(R.id.layout_teacher);
        mHslGrade = headerView.findViewById(R.id.hsl_grade_subject);
        return headerView;
    }


    private void setTeacherInfo(LiveDetailTeacherBean teacherBean) {
        // Without a teacher the whole card is hidden and no click listener is set.
        if (teacherBean == null) {
            mLayoutTeacher.setVisibility(View.GONE);
            return;
        }
        mLayoutTeacher.setVisibility(View.VISIBLE);
        mTvTeacherName.setText(GZUtils.formatNullString(teacherBean.getRealname()));
        mTvTeacherDesc.setText(GZUtils.formatNullString(teacherBean.getDes()));
        // Focus and course counts pass through GZUtils.trans before being put into their format
        // strings.
        String focusCount_format = getString(R.string.format_focus_num, GZUtils.trans(teacherBean.getFocusCount()));
        mTvFocusCount.setText(focusCount_format);
        String courseCount_format = getString(R.string.format_course_num, GZUtils.trans(teacherBean.getCourseCount()));
        mTvCourseCount.setText(courseCount_format);

        // 添加年级科目
        LayoutHelper.getInstance(getActivity().getApplicationContext())
                .setGradeSubjectLabel(mLayoutGradeSubject, teacherBean.getGradeName(), teacherBean.getSubjectName());

        // The teacher image is loaded in the round header style.
        GZUtils.displayImage(getActivity(), teacherBean.getImageUrl(), mImgTeacherCover, GZUtils.ImageLoadState.HEADER_ROUND);

        // Final so the click listener can keep this teacher's id.
        final String teacherId = teacherBean.getTeacherId();
        OnDelayedClickListener l = new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                startLiveTeacherPage(teacherId);
            }
        };

        // One listener instance serves both the card and the grade row.
        mLayoutTeacher.setOnClickListener(l);
        mHslGrade.setOnClickListener(l);
    }

    private void setIntroData(List<String> list) {
        // The list is handed to the adapter directly, and no no-data state is set for an empty
        // list.
        mCourseIntroAdapter.setData(list);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_room_course_detail;
    }

    @Override
    public boolean enableLoadingView() {
        // No loading view is shown before fillViewData supplies the content.
        return false;
    }


}
