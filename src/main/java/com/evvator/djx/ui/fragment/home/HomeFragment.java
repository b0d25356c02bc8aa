/*
 * Builds and runs the app's home screen: a collapsing header with grade, search, history and
 * message buttons above a scrolling page of banner, shortcut row, course sections, teachers, a
 * flash-sale countdown and ads. At startup the fragment binds its views, wires the listeners,
 * reads the stored grade and builds the shortcut row. It then sends one home-info request, whose
 * HomeBean goes to fillViewData, and fillViewData fills each section in page order. The same
 * request runs again on pull-to-refresh, on a grade choice, on refresh and network events, and
 * from the error-page retry. Before each fill the ad queue is refilled, and three ad slots then
 * drain it in order. The unread count, the header style and the chosen grade are kept as view
 * tags.
 */
package com.evvator.djx.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.divider.VerticalDividerItemDecoration;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.action.ActionBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.home.HomeBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.home.HomeInfoParam;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.event.message.RemoveRedDotEvent;
import com.evvator.djx.event.net.NetStateEvent;
import com.evvator.djx.event.refresh.RefreshHomePageEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.home.HomeModel;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.DateTimeUtils;
import com.evvator.djx.support.utils.GZTime;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;
import com.evvator.djx.ui.activity.course.CourseRecommendActivity;
import com.evvator.djx.ui.activity.course.CourseTeacherActivity;
import com.evvator.djx.ui.activity.course.FreeCourseActivity;
import com.evvator.djx.ui.activity.course.NewestCourseActivity;
import com.evvator.djx.ui.activity.course.SubjectCourseActivity;
import com.evvator.djx.ui.activity.entry.AcademyExamActivity;
import com.evvator.djx.ui.activity.history.PlayHistoryActivity;
import com.evvator.djx.ui.activity.live.LiveListActivity;
import com.evvator.djx.ui.activity.my.MyMessageActivity;
import com.evvator.djx.ui.activity.search.HomeSearchActivity;
import com.evvator.djx.ui.activity.teacher.FamousTeacherAppointmentActivity;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;
import com.evvator.djx.ui.activity.web.WebActivity;
import com.evvator.djx.ui.dialog.BaseWheelDialog;
import com.evvator.djx.ui.dialog.GradeWheelDialog;
import com.evvator.djx.ui.fragment.base.BaseHomeFragment;
import com.evvator.djx.widget.banner.BannerView;
import com.evvator.djx.widget.banner.BannerItem;
import com.evvator.djx.widget.button.ImageTextButton;
import com.evvator.djx.widget.views.GZSwipeRefreshLayout;
import com.evvator.djx.widget.views.recyclerview.GZRecyclerView;
import com.evvator.djx.widget.views.text.VectorCompatTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 主页 fragment
 */
public class HomeFragment extends BaseHomeFragment {

    /**
     * Computed once, when the class loads, by passing this class to getPageUri.
     */
    public static final String URI = getPageUri(HomeFragment.class);

    /**
     * Subject keys for the per-subject course blocks. getCourseTypeMap (titles) and getSubjectMap
     * (beans for the more button) are both indexed by these. The order of the blocks on the page
     * is fixed in setCourseSubjectList, not by this enum's order.
     */
    public enum CourseType{
        Mathematics, // 数学
        Chinese, // 语文
        English, // 英语
        Physics, // 物理
        Chemistry, // 化学
        Biology, // 生物
        History, // 历史
        Geography, // 地理
        Politics, // 政治
    }

    private NestedScrollView mScrollView;
    private GZRecyclerView mRyTeacherRecommend;

    private BannerView mBannerView; // 广告 Banner
    private GZSwipeRefreshLayout mRefresh; // 刷新
    private View mBtnGrade; // 年级按钮
    private ImageView mBtnHistoryList; // 历史记录
    private View mBtnMessage; // 消息
    private View mBtnSearch; // 搜索
    private TextView mTvGrade; // 年级
    private ImageView mImgMessage; // 消息图标
    private View mLayoutGrade; // 年级布局
    /**
     * Set while initShortcuts builds the shortcut row, so it is null until then; setVipState
     * checks for that.
     */
    private ImageTextButton mImgTextExamGuide;

    private View mLayoutRootFree; // 整体 - 免费视频
    private View mLayoutRootNewestCourse; // 整体 - 最新课程
    private View mLayoutRootRecommendCourse; // 整体 - 首页推荐
    private View mLayoutRootTeacherRecommend; // 整体 - 名师推荐
    private GridLayout mGrdLayoutRecommend = null; // 首页推荐课程布局
    private GridLayout mGrdLayoutFree = null; // 免费课程布局
    private LinearLayout mLayoutNewestCourse = null; // 最新课程布局

    /**
     * Holds at most three non-null ad items from the latest response. Each setAdViewData call
     * removes the head, so one fill uses the ads up in page order.
     */
    private Queue<BannerItem> mAdQueue = new LinkedList<>(); // 广告列表

    private View mBtnMoreRecommend; // 更多推荐
    private View mBtnMoreFree; // 更多免费
    private View mBtnMoreNewestCourse; // 更多最新课程
    private View mBtnMoreTeacherRecommend; // 更多名师推荐

    private View mLayoutHotTeacher; // 热门老师
    private ImageView mImgHotTeacher; // 头像
    private TextView mTvHotTeacherName; // 热门老师名字
    private TextView mTvFocusCount; // 关注量
    private TextView mTvCourseCount; // 课程量
    private TextView mTvTeacherDesc; // 老师描述
    private LinearLayout mLayoutGradeSubject; // 年级科目布局

    /**
     * First teacher of the latest recommend list, kept for the hot-teacher card's click. It keeps
     * its old value when a response has no teachers.
     */
    private CourseTeacherBean mHotTeacherBean = null;
    /**
     * Cached toolbar height, read from the view on the first offset change after the toolbar has a
     * height above zero.
     */
    private int mToolbarHeight;
    private View mLayoutToolbar;
    private LinearLayout mLayoutShortcut; // 快捷按钮列表

    private ImageView mImgDownArrow; // 往下的箭头
    /**
     * Last app bar offset: 0 when fully expanded, negative as it collapses. The banner touch
     * listener reads it to decide whether refresh may be turned back on.
     */
    private int mAppBarVerticalOffset; // AppBar 偏移量

    private LinearLayout mLayoutCourseSubjectList;

    private View mBtnRootAdOne;
    private ImageView mImgAdOne;

    private LinearLayout mLayoutSeckillCourse; // 秒杀课程布局
    private View mLayoutRootSeckill; // 秒杀布局
    private TextView mTvHour; // 时
    private TextView mTvMinute; // 分
    private TextView mTvSecond; // 秒
    /**
     * One countdown object reused across refreshes. fillViewData stops it before setting a new
     * total, so a countdown from an earlier response does not keep running.
     */
    private GZTime mSeckillTimer = new GZTime(); // 秒杀计时器

    /**
     * Its tag carries the raw unread count, set in fillViewData and decremented by the
     * RemoveRedDotEvent handler; the text shows at most 99.
     */
    private TextView mTvMessageCount;

    /**
     * Built lazily by getSubjectMap and kept for the fragment's lifetime.
     */
    private Map<CourseType, GradeSubjectBean> mSubjectMap = null;

    /**
     * Returns true; this class overrides onAppBarOffsetChanged below to act on the app bar offset.
     */
    @Override
    protected boolean enableAppBarListener() {
        return true;
    }

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        mBannerView = (BannerView) bindView(R.id.bv);
        mRefresh = (GZSwipeRefreshLayout) bindView(R.id.refresh);
        // mBtnGrade and mLayoutGrade are bound to the same id, so both fields refer to one view,
        // and initListener sets the shared click listener on it twice.
        mBtnGrade = bindView(R.id.layout_grade);
        mBtnHistoryList = (ImageView) bindView(R.id.btn_history_list);
        mBtnMessage = bindView(R.id.layout_message);
        mImgMessage = (ImageView) bindView(R.id.img_message);
        mTvMessageCount = (TextView) bindView(R.id.tv_message_count);
        mBtnSearch = bindView(R.id.tv_search);
        mLayoutGrade = bindView(R.id.layout_grade);
        mTvGrade = (TextView) bindView(R.id.tv_grade);
        mGrdLayoutRecommend = (GridLayout) bindView(R.id.grdLayout_recommend);
        mGrdLayoutFree = (GridLayout) bindView(R.id.grdLayout_free);
        mBtnMoreRecommend = bindView(R.id.btn_more_recommend);
        mBtnMoreFree = bindView(R.id.btn_more_free);
        mBtnMoreTeacherRecommend = bindView(R.id.btn_more_teacher_recommend);
        mLayoutNewestCourse = (LinearLayout) bindView(R.id.layout_newest_course);
        mBtnMoreNewestCourse = bindView(R.id.btn_more_newest_course);
        mLayoutHotTeacher = bindView(R.id.layout_hot_teacher);
        mImgHotTeacher = (ImageView) bindView(R.id.img_hot_teacher);
        mTvHotTeacherName = (TextView) bindView(R.id.tv_hot_teacher_name);
        mTvFocusCount = (TextView) bindView(R.id.tv_focus_count);
        mTvCourseCount = (TextView) bindView(R.id.tv_course_count);
        mTvTeacherDesc = (TextView) bindView(R.id.tv_teacher_desc);
        mLayoutGradeSubject = (LinearLayout) bindView(R.id.layout_grade_subject);
        mLayoutShortcut = (LinearLayout) bindView(R.id.layout_shortcut);
        // Section roots are hidden as a whole when their list is empty; the inner layouts bound
        // above hold only the item rows.
        mLayoutRootRecommendCourse = bindView(R.id.layout_root_recommend_course);
        mLayoutRootFree = bindView(R.id.layout_root_free);
        mLayoutRootNewestCourse = bindView(R.id.layout_root_newest_course);
        mLayoutRootTeacherRecommend = bindView(R.id.layout_root_teacher_recommend);
        // The NestedScrollView bound under the srl id; initScrollView scrolls it back to the top.
        mScrollView = (NestedScrollView) bindView(R.id.srl);
        mImgDownArrow = (ImageView) bindView(R.id.img_down_arrow);
        mLayoutCourseSubjectList = (LinearLayout) bindView(R.id.layout_subject_list);
        mBtnRootAdOne = bindView(R.id.layout_ad_root);
        mImgAdOne = (ImageView) bindView(R.id.img_ad);
        mLayoutSeckillCourse = (LinearLayout) bindView(R.id.layout_seckill_course);
        mLayoutRootSeckill = bindView(R.id.layout_root_seckill_course);
        mTvHour = (TextView) bindView(R.id.tv_hour);
        mTvMinute = (TextView) bindView(R.id.tv_minute);
        mTvSecond = (TextView) bindView(R.id.tv_second);
        mLayoutToolbar = bindView(R.id.layout_toolbar);

        // 设置轮播图指示灯
        mBannerView.setIndicatorLocation(BannerView.IndicatorLocation.right);
        // Margins are converted from dp, so the indicator keeps the same physical spacing at any
        // screen density.
        mBannerView.setIndicatorMargins(GZUtils.dp2px(28), GZUtils.dp2px(20));
        // Both colors are packed ARGB ints; the alpha bytes b0 and f0 make both of them partly
        // transparent.
        mBannerView.setIndicatorColors(0xb0a4a4a4, 0xf0ffffff);
    }

    @Override
    protected void initListener(View rootView) {
        // Pull-to-refresh reloads in refresh mode, so a failure shows a toast instead of the error
        // page. It also asks the parent HomeActivity to run its live switch request again.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetHomeInfo(true);
                getParentActivity(HomeActivity.class).httpLiveSwitch();
            }
        });

        // All header and section buttons share one listener, mOnClickListener, which switches on
        // the view id. It is a field with an initializer, so it already exists when this method
        // runs.
        mBtnSearch.setOnClickListener(mOnClickListener);
        mBtnMessage.setOnClickListener(mOnClickListener);
        mBtnHistoryList.setOnClickListener(mOnClickListener);
        mBtnGrade.setOnClickListener(mOnClickListener);
        mLayoutGrade.setOnClickListener(mOnClickListener);
        mBtnMoreRecommend.setOnClickListener(mOnClickListener);
        mBtnMoreNewestCourse.setOnClickListener(mOnClickListener);
        mBtnMoreTeacherRecommend.setOnClickListener(mOnClickListener);
        mBtnMoreFree.setOnClickListener(mOnClickListener);
        mLayoutHotTeacher.setOnClickListener(mOnClickListener);
        mLayoutGradeSubject.setOnClickListener(mOnClickListener);

        mBannerView.setOnBannerTouchListener(new BannerView.OnBannerTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event, int touchEvent) {
                // Touching or swiping the banner disables pull-to-refresh. Lifting or cancelling
                // the touch enables it again, but only when the app bar is fully expanded, which
                // matches the rule in onAppBarOffsetChanged.
                switch (touchEvent) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setCanRefresh(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mAppBarVerticalOffset >= 0) {
                            setCanRefresh(true);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(View rootView) {
        // Grade info must be loaded before the request, because getGradeValue reads the grade bean
        // from the grade label's tag. The shortcut row is also built first, so setVipState can
        // find the exam guide button when data arrives.
        initLocalGradeInfo();
        initShortcuts();

        // The first load uses non-refresh mode: the data fills at once, and a failure switches to
        // the error page.
        httpGetHomeInfo(false);
    }

    @Override
    protected void onDataErrorClick() {
        // A retry from the error page repeats the first-load mode.
        httpGetHomeInfo(false);
    }

    /**
     * AppBar 偏移量发生变化
     */
    @Override
    protected void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, boolean isAtCriticalState) {
        // Stored before anything else, so the banner touch listener sees the newest offset even
        // when this method returns early below.
        mAppBarVerticalOffset = verticalOffset;
        // The toolbar height is 0 until the toolbar has been laid out. It is read again on each
        // call until a positive value is cached.
        if (mToolbarHeight <= 0) {
            mToolbarHeight = mLayoutToolbar.getHeight();
        }
        float alpha;
        // Refresh is allowed only when the app bar is fully expanded; any collapse turns it off.
        if (verticalOffset >= 0) {
            setCanRefresh(true);
        } else {
            setCanRefresh(false);
        }

        float validOffset = Math.abs(verticalOffset); // 当前偏移
        // Alpha is the collapsed fraction of the part of the app bar that can scroll away.
        // Example: an app bar of 600 px and a toolbar of 150 px give a range of 450; an offset of
        // -225 gives 225 / 450 = 0.5, and -450 gives 1.0.
        float range = appBarLayout.getHeight() - mToolbarHeight; // 变化范围
        alpha = validOffset / range;
        // Clamped to 0..1, so a value outside that range is stored at the nearer bound; for
        // example, 1.11 becomes 1.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }

        // When the computed alpha equals the toolbar's current alpha, nothing more changes.
        // setCanRefresh above has already run by this point.
        if (mLayoutToolbar.getAlpha() == alpha) return; // 中止方法

        mLayoutToolbar.setAlpha(alpha);

        boolean showToolbar = false;
        // Past 0.75 the header switches to the collapsed style. With the numbers above, that
        // starts beyond an offset of -337.5 (0.75 × 450).
        if (alpha > 0.75) {
            showToolbar = true;
        }
        updateToolbar(showToolbar);
    }

    /**
     * 更新工具条
     */
    private void updateToolbar(boolean flag) {
        // mImgDownArrow's tag is the state flag here. It is non-null after the collapsed set is
        // applied and null after the expanded set, so a repeated call for the same state returns
        // before touching any resources.
        if (flag) {
            // 已经切换为半展开状态
            if (mImgDownArrow.getTag() != null) {
                return;
            }

            // Collapsed style: the rounded grade button, white text and arrow, and the collapsing
            // variants of the history and message icons.
            mLayoutGrade.setBackgroundResource(R.drawable.selector_btn_corners_big);
            mTvGrade.setTextColor(GZUtils.getColor(getActivity().getApplicationContext(), R.color.white));
            mImgDownArrow.setImageResource(R.mipmap.ic_small_down_arrow_white);
            // Any non-null tag marks the collapsed state; the expanded branch below clears it
            // again.
            mImgDownArrow.setTag(0);
            mBtnHistoryList.setImageResource(R.mipmap.ic_history_list_collapsing);
            mImgMessage.setImageResource(R.mipmap.ic_home_message_collapsing);
        } else {
            // 已经切换为完全展开状态
            if (mImgDownArrow.getTag() == null) {
                return;
            }

            mLayoutGrade.setBackgroundResource(R.drawable.selector_btn_corners_big_white);
            mTvGrade.setTextColor(GZUtils.getColor(getActivity().getApplicationContext(), R.color.black));
            mImgDownArrow.setImageResource(R.mipmap.ic_small_down_arrow_black);
            mImgDownArrow.setTag(null);
            mBtnHistoryList.setImageResource(R.mipmap.ic_history_list);
            mImgMessage.setImageResource(R.mipmap.ic_home_message);
        }
    }

    private void initScrollView() {
        // Posted, so the scroll runs on a later pass of the main message loop, after the views
        // added during the fill.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 初始化广告列表
     */
    private void initAdQueue(List<BannerItem> bannerItemList) {
        // Cleared first, so ads from an earlier response never carry over, even when the new list
        // is empty.
        mAdQueue.clear();
        if (GZUtils.isEmptyCollection(bannerItemList)) return;
        int size = bannerItemList.size();
        for (int i = 0; i < size; i++) {
            BannerItem bannerBean = bannerItemList.get(i);
            // Null entries are skipped and do not count toward the limit. Example: [A, null, B, C,
            // D] yields A, B, C.
            if (bannerBean == null) continue;

            mAdQueue.add(bannerBean);
            // Three matches the ad slots one fill drains: the top ad, then two ad blocks inside
            // the subject list.
            if (mAdQueue.size() == 3) {
                break;
            }
        }
    }

    /**
     * Returns the live queue, not a copy, so polling it from outside removes ads before a fill can
     * use them.
     */
    public Queue<BannerItem> getAdQueue() {
        return mAdQueue;
    }

    private void startSearchPage() {
        myStartActivity(HomeSearchActivity.class);
    }

    private void startTeacherAppointmentPage() {
        myStartActivity(getStartIntent(FamousTeacherAppointmentActivity.class));
    }

    private void setHotTeacherInfo(CourseTeacherBean teacherBean) {
        // A null bean leaves the card showing whatever it showed before.
        if (teacherBean == null) return;
        // formatNullString is applied to text fields that may be null.
        mTvHotTeacherName.setText(GZUtils.formatNullString(teacherBean.getCourseTeacherName()));
        mTvTeacherDesc.setText(GZUtils.formatNullString(teacherBean.getDes()));

        // Counts pass through GZUtils.trans before they are formatted into the string resources.
        String focusCountText = getString(R.string.format_focus_num, GZUtils.trans(teacherBean.getFocusCount()));
        mTvFocusCount.setText(focusCountText);

        String courseCountText = getString(R.string.format_course_num, GZUtils.trans(teacherBean.getCourseCount()));
        mTvCourseCount.setText(courseCountText);

        // The grade and subject label is drawn into mLayoutGradeSubject. Clicking that label also
        // opens the teacher page, through the shared click listener.
        LayoutHelper.getInstance(getActivity().getApplicationContext())
                .setGradeSubjectLabel(mLayoutGradeSubject, teacherBean.getGradeName(), teacherBean.getSubjectName());

        GZUtils.displayImage(getActivity(), teacherBean.getImageUrl(), mImgHotTeacher, GZUtils.ImageLoadState.HEADER_ROUND);
    }

    private List<ActionBean> getShortcutList() {
        // Four shortcuts, in display order. Each bean's id is a string resource id, which later
        // serves as the view id and as the switch key in the click handler. The last one is keyed
        // by boutique_course but shows the time_limit_hd text.
        List<ActionBean> actionBeanList = new ArrayList<>(4);
        ActionBean bean;
        bean = new ActionBean(R.mipmap.nav_offline_course, R.string.offline_course, getString(R.string.offline_course));
        actionBeanList.add(bean);
        bean = new ActionBean(R.mipmap.nav_exam_guide, R.string.exam_guide, getString(R.string.exam_guide));
        actionBeanList.add(bean);
        bean = new ActionBean(R.mipmap.nav_online_teacher, R.string.online_teacher, getString(R.string.online_teacher));
        actionBeanList.add(bean);
        bean = new ActionBean(R.mipmap.nav_boutique_course, R.string.boutique_course, getString(R.string.time_limit_hd));
        actionBeanList.add(bean);
        return actionBeanList;
    }

    private ImageTextButton getShortcutItem(ActionBean bean) {
        ImageTextButton itb = new ImageTextButton(getActivity());
        // Built in code with the activity context. The width is set to 0 and the height wraps the
        // content before the parent lays out the row.
        itb.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The string resource id doubles as the view id, and that id is what onDelayClick in
        // initShortcuts switches on.
        itb.setId(bean.getId());
        itb.setTabIcon(bean.getImgResId());
        itb.setTabText(bean.getText());
        itb.setTabTextSizeWithUnit(TypedValue.COMPLEX_UNIT_DIP, 13f);
        itb.setImageTextGap(GZUtils.dp2px(6));
        itb.setTabTextColor(GZUtils.getColor(getActivity().getApplicationContext(), R.color.black));
        int dm = GZUtils.dp2px(8);
        itb.setPadding(0, dm, 0, dm);
        itb.setImageSize(GZUtils.dp2px(45));
        itb.setBackgroundEnable(true);

        return itb;
    }

    /**
     * 设置 VIP 状态
     */
    private void setVipState(int state) {
        // Null until initShortcuts has built the exam guide button.
        if (mImgTextExamGuide == null) return;
        // Only state 1 picks the VIP icon; every other value, including 0, shows the normal one.
        int resId = state == 1 ? R.mipmap.nav_exam_guide_vip : R.mipmap.nav_exam_guide;
        mImgTextExamGuide.setTabIcon(resId);
    }

    private void initShortcuts() {
        // The row is built once, at startup, from getShortcutList; a refresh does not rebuild it.
        LayoutHelper.getInstance(getActivity().getApplicationContext()).setLinearLayoutData(
                mLayoutShortcut, getShortcutList(), -1, new LayoutHelper.ItemManualAdapter<ActionBean>() {

                    @Override
                    public View getItemView(ActionBean actionBean) {
                        ImageTextButton itb = getShortcutItem(actionBean);

                        // Keeps a reference to the exam guide button, so later VIP changes can
                        // swap its icon without rebuilding the row.
                        if (actionBean.getId() == R.string.exam_guide) {
                            mImgTextExamGuide = itb;
                        }

                        return itb;
                    }

                    @Override
                    public void onItemBind(View view, final ActionBean actionBean, int position) {
                        view.setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                // The view id here is the string resource id set in
                                // getShortcutItem, so the cases match R.string constants rather
                                // than R.id.
                                switch (v.getId()) {
                                    case R.string.online_teacher: // 名师推荐
                                        Intent intent = getStartIntent(CourseTeacherActivity.class);
                                        // Passes the shortcut's own label under
                                        // INTENT_KEY_TITLE_NAME.
                                        intent.putExtra("INTENT_KEY_TITLE_NAME", getString(R.string.online_teacher));
                                        myStartActivity(intent);
                                        break;
                                    case R.string.live_streaming_course: // 直播
                                        myStartActivity(LiveListActivity.class);
                                        break;
                                    case R.string.exam_guide: // 考研指南
                                        myStartActivity(AcademyExamActivity.class);
                                        break;
                                    case R.string.boutique_course: // 超值精品
                                        Intent intent1 = getStartIntent(CourseRecommendActivity.class);
                                        // Passes the time_limit_hd label, the same text shown on
                                        // this shortcut, under the title key.
                                        intent1.putExtra("INTENT_KEY_TITLE_NAME", getString(R.string.time_limit_hd));
                                        myStartActivity(intent1);
                                        break;
                                    case R.string.offline_course: // 线下课程
                                        startTeacherAppointmentPage();
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    private void fillViewData(HomeBean data) {
        // Applies one response to every section in page order. It returns at once if the host is
        // finishing, which matters on the refresh path, where this runs 150 ms after the response.
        if (isFinishing()) return;
        // 广告列表
        final List<BannerItem> beanList = data.getBannerList();
        // The click callback captures beanList and indexes it by the clicked position, so a click
        // opens the item from this response.
        mBannerView.setData(beanList, new BannerView.OnBannerClickListener() {
            @Override
            public void onCLick(View v, int position) {
                BannerItem bannerBean = beanList.get(position);
                IntentHelper.getInstance(getActivity().getApplicationContext()).startPageForType(bannerBean);
            }
        });

        // 免费课程
        setFreeCourse(data.getCourseFreeList());

        // 推荐课程
        setRecommend(data.getCourseRecommendList());

        // 最新课程
        setNewestCourse(data.getCourseLatestList());

        // 名师推荐
        List<CourseTeacherBean> courseTeacherBeanList = data.getCourseTeacherRecommendList();
        // The first recommended teacher is split off for the hot card and removed from the list,
        // so the horizontal list shows only the rest. Example: four teachers give one card plus
        // three list items; a single teacher leaves an empty list and hides that section. The
        // removal changes the list held inside data.
        if (!GZUtils.isEmptyCollection(courseTeacherBeanList)) {
            mHotTeacherBean = courseTeacherBeanList.get(0);
            setHotTeacherInfo(mHotTeacherBean);

            courseTeacherBeanList.remove(0);
        }
        setTeacherRecommend(courseTeacherBeanList);

        // 秒杀课程
        List<CourseBean> courseList = data.getCourseSeckillList();
        final long seckill = data.getSeckill();
        // The countdown section shows only when the response has a positive remaining time and at
        // least one course. Otherwise the timer is stopped and the section hidden.
        if (seckill > 0 && !GZUtils.isEmptyCollection(courseList)){
            mLayoutRootSeckill.setVisibility(View.VISIBLE);
            setSeckillCourse(courseList);
            // Stopping before setting the new total keeps a countdown from a previous response
            // from running on.
            mSeckillTimer.stopTimeTask();
            mSeckillTimer.setDESCTotalTime(seckill);
            mSeckillTimer.setOnTimeChangeListener(new GZTime.OnTimeChangeListener() {

                @Override
                public void onTimeDESC(long currentTime) {
                    // At zero the whole flash-sale section is hidden and no time text is written.
                    if (currentTime == 0){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mLayoutRootSeckill.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    // secToTimeArray splits the remaining value into hour, minute and second
                    // strings, read here at index 0, 1 and 2.
                    final String[] createTimeArray = DateTimeUtils.secToTimeArray(currentTime);
                    // View updates go through runOnUiThread, so they run on the main thread
                    // whichever thread delivers the tick.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSeckillTimer.setTextNoEquals(mTvHour, createTimeArray[0]);
                            mSeckillTimer.setTextNoEquals(mTvMinute, createTimeArray[1]);
                            mTvSecond.setText(createTimeArray[2]);
                        }
                    });
                }
            });
            // Started only after the listener is in place, so the first tick already has a
            // receiver.
            mSeckillTimer.startTimeTask();
        } else {
            mSeckillTimer.stopTimeTask();
            mLayoutRootSeckill.setVisibility(View.GONE);
        }

        // 留言
        int unread = data.getUnread();
        // The tag keeps the uncapped count for later decrements, while the text is capped.
        // Example: 150 unread stores 150 and shows 99; 0 or a negative value hides the badge.
        mTvMessageCount.setTag(unread);
        int showNum = Math.min(99, unread);
        if (showNum > 0) {
            mTvMessageCount.setVisibility(View.VISIBLE);
            mTvMessageCount.setText(String.valueOf(showNum));
        } else {
            mTvMessageCount.setVisibility(View.GONE);
        }

        // 广告1
        setAdViewData(mBtnRootAdOne, mImgAdOne);

        // 科目列表
        setCourseSubjectList(data);

        // Reapplied on each fill, so a VIP icon set locally by ExamVIPBuyStateEvent is replaced by
        // the server's value on the next response.
        setVipState(data.getVipStatus());

        // The scroll to the top runs only while isToMain() is false; this is checked before
        // toMain() is called just below.
        if (!isToMain()) {
            initScrollView();
        }
        toMain();
    }

    /**
     * 初始化本地年级信息
     */
    private void initLocalGradeInfo() {
        // Reads gradeName and gradeValue from the stored user info. With no user info, the label
        // and its tag stay as they were.
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean == null) return;

        GradeSubjectBean gradeSubjectBean = new GradeSubjectBean(userInfoBean.getGradeName(), userInfoBean.getGradeValue());
        mTvGrade.setText(GZUtils.formatNullString(gradeSubjectBean.getItemName()));
        // The bean is stored on the label's tag, the one place getGradeValue reads the request
        // grade from.
        mTvGrade.setTag(gradeSubjectBean);
    }

    private String getGradeValue() {
        Object obj = mTvGrade.getTag();
        // Null when no grade was ever set; the request is then built with a null grade value.
        if (obj == null) return null;
        GradeSubjectBean gradeSubjectBean = (GradeSubjectBean) obj;
        return gradeSubjectBean.getItemValue();
    }

    /**
     * needRefresh is true for pull-to-refresh, grade changes and refresh events, and false for the
     * first load and retries. It decides how failures are shown and whether the fill is delayed.
     */
    private void httpGetHomeInfo(final boolean needRefresh) {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getHomeInfo(new HomeInfoParam(getGradeValue())),
                new OnSimpleHttpStateListener<HomeModel>() {
                    @Override
                    public void onSuccess(Call call, HomeModel model) {
                        final HomeBean data = model.getData();
                        // A response without data is handled like a failed first load and shows
                        // the error page, even in refresh mode.
                        if (data == null) {
                            toError();
                            return;
                        }
                        // The ad queue is rebuilt before filling, because fillViewData drains it
                        // through setAdViewData. On the refresh path this happens at once while
                        // the fill waits.
                        initAdQueue(data.getDivideList());
                        if (!needRefresh){
                            fillViewData(data);
                            return;
                        }
                        // In refresh mode the fill waits 150 ms. The Handler is created on the
                        // thread running this callback and posts back to that thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fillViewData(data);
                            }
                        }, 150);
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        // A refresh keeps the current content and only shows a toast, built by
                        // formatMessage from the server message and the fail_load text. A first
                        // load switches to the error page.
                        if (needRefresh) {
                            showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_load)));
                        } else {
                            toError();
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        // Ends the refresh spinner after success or failure; the value returned is
                        // isDetached().
                        completeRefresh();
                        return isDetached();
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    private void setTeacherRecommend(List<CourseTeacherBean> courseTeacherBeanList) {
        // Hides the section for a null or empty list. The recycler view is bound and configured
        // only on the first non-empty call, so the 12 dp white divider is added once rather than
        // once per refresh. A new adapter is set on every call.
        if (GZUtils.isEmptyCollection(courseTeacherBeanList)) {
            mLayoutRootTeacherRecommend.setVisibility(View.GONE);
            return;
        }
        mLayoutRootTeacherRecommend.setVisibility(View.VISIBLE);

        if (mRyTeacherRecommend == null) {
            mRyTeacherRecommend = (GZRecyclerView) bindView(R.id.ry_teacher_recommend);
            mRyTeacherRecommend.setLayoutManager(new LinearLayoutManager(
                    getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            VerticalDividerItemDecoration.Builder builder = new VerticalDividerItemDecoration.Builder(getActivity());
            builder.size(GZUtils.dp2px(12));
            builder.color(0xffffffff);
            VerticalDividerItemDecoration dividerItemDecoration = builder.build();
            mRyTeacherRecommend.addItemDecoration(dividerItemDecoration);
        }
        TeacherRecommendAdapter adapter = new TeacherRecommendAdapter(getActivity());
        mRyTeacherRecommend.setAdapter(adapter);
        adapter.setData(courseTeacherBeanList);
    }

    /**
     * 设置秒杀课程
     */
    private void setSeckillCourse(List<CourseBean> courseBeanList) {
        if (GZUtils.isEmptyCollection(courseBeanList)){
            mLayoutSeckillCourse.setVisibility(View.GONE);
            return;
        }

        mLayoutSeckillCourse.setVisibility(View.VISIBLE);

        // Each course is bound into one item_seckill_course row inside mLayoutSeckillCourse.
        LayoutHelper.getInstance(getActivity().getApplicationContext()).setLinearLayoutData(
                mLayoutSeckillCourse, R.layout.item_seckill_course, courseBeanList, 0,
                new LayoutHelper.OnLayoutItemListener<CourseBean>() {
                    @Override
                    public void onItemBind(View view, final CourseBean courseBean, int position) {
                        String courseTitle = courseBean.getTitle();
                        String courseImageUrl = courseBean.getImageUrl();

                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
                        VectorCompatTextView tvOriginal = (VectorCompatTextView) view.findViewById(R.id.tv_original);
                        TextView tvPresent = (TextView) view.findViewById(R.id.tv_present);
                        ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);

                        // The original price is struck through, and it is hidden when the course
                        // has none.
                        tvOriginal.setLineStyle(VectorCompatTextView.LineStyle.THRULINE);
                        tvOriginal.setVisibility(courseBean.haveOriginal() ? View.VISIBLE : View.GONE);

                        tvTitle.setText(GZUtils.formatNullString(courseTitle));
                        tvSubtitle.setText(GZUtils.formatNullString(courseBean.getSubtitle()));
                        // Both prices are diamond counts shown as plain integers.
                        tvOriginal.setText(String.valueOf(courseBean.getOriginalDiamond()));
                        tvPresent.setText(String.valueOf(courseBean.getPresentDiamond()));
                        GZUtils.displayImage(getActivity(), courseImageUrl, imgCover, GZUtils.ImageLoadState.SMALL);

                        // The click goes on the layout_root child rather than on the item view
                        // itself, and opens the detail page for the bound course.
                        view.findViewById(R.id.layout_root).setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                startCoursePage(courseBean);
                            }
                        });
                    }
                });
    }

    /**
     * 设置最新课程
     */
    private void setNewestCourse(List<CourseBean> courseList) {
        // An empty or null list hides the whole block; otherwise one item_course row is bound per
        // course.
        if (GZUtils.isEmptyCollection(courseList)) {
            mLayoutRootNewestCourse.setVisibility(View.GONE);
            return;
        }
        mLayoutRootNewestCourse.setVisibility(View.VISIBLE);

        LayoutHelper.getInstance(getActivity().getApplicationContext()).setLinearLayoutData(
                mLayoutNewestCourse, R.layout.item_course, courseList, 0, new LayoutHelper.OnLayoutItemListener<CourseBean>() {
                    @Override
                    public void onItemBind(View view, final CourseBean courseBean, int position) {
                        String courseTitle = courseBean.getTitle();
                        String courseImageUrl = courseBean.getImageUrl();

                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                        TextView tvPlayNum = (TextView) view.findViewById(R.id.tv_play_num);
                        TextView tvVideoNum = (TextView) view.findViewById(R.id.tv_video_num);
                        ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);

                        tvTitle.setText(GZUtils.formatNullString(courseTitle));
                        tvDesc.setText(GZUtils.formatNullString(courseBean.getSubtitle()));
                        // Play count and video count pass through GZUtils.trans; the video count
                        // is then formatted into format_video_num.
                        tvPlayNum.setText(GZUtils.trans(courseBean.getClickCount()));
                        tvVideoNum.setText(getString(R.string.format_video_num, GZUtils.trans(courseBean.getVideoCount())));
                        GZUtils.displayImage(getActivity(), courseImageUrl, imgCover, GZUtils.ImageLoadState.SMALL);

                        view.findViewById(R.id.layout_root).setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                startCoursePage(courseBean);
                            }
                        });
                    }
                });
    }

    private void startAdDetailPage(BannerItem bannerBean) {
        // Only ads of type divide_activity open anything: the web page gets the ad's title and its
        // info field as the URL. A click on any other type is ignored.
        if (bannerBean == null) return;

        if ("divide_activity".equals(bannerBean.getType())) {
            // An empty title is replaced with the activities_detail text on the bean itself, so
            // the default stays for later clicks.
            if (TextUtils.isEmpty(bannerBean.getTitle())) {
                bannerBean.setTitle(getString(R.string.activities_detail));
            }
            Intent intent = getStartIntent(WebActivity.class);
            intent.putExtra("INTENT_KEY_PAGE_TITLE", bannerBean.getTitle());
            intent.putExtra("INTENT_KEY_PAGE_URL", bannerBean.getInfo());
            myStartActivity(intent);
        }
    }

    private void setAdViewData(View rootView, ImageView imgCover) {
        // Fills one ad slot with the head of the queue, and an empty queue hides the slot. Each
        // call removes one ad, so successive calls take the first, second and third ad. Example:
        // with two queued ads, the top slot and the first in-list slot are filled and the second
        // in-list slot is hidden.
        if (GZUtils.isEmptyCollection(getAdQueue())) {
            rootView.setVisibility(View.GONE);
            return;
        }
        final BannerItem bannerBean = getAdQueue().poll();
        if (bannerBean == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        rootView.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startAdDetailPage(bannerBean);
            }
        });
        GZUtils.displayImage(getActivity(), bannerBean.getImageUrl(), imgCover, GZUtils.ImageLoadState.BIG);
    }

    /**
     * 进入课程详情页
     */
    private void startCoursePage(CourseBean courseBean) {
        // Every course card on this page opens through here, with the course id under the key
        // courseId.
        Intent intent = getStartIntent(CourseDetailActivity.class);
        intent.putExtra("courseId", courseBean.getCourseId());
        myStartActivity(intent);
    }

    /**
     * 设置免费课程
     */
    private void setFreeCourse(List<CourseBean> courseBeanList) {
        if (GZUtils.isEmptyCollection(courseBeanList)) {
            mLayoutRootFree.setVisibility(View.GONE);
            return;
        }
        // When no application context is available, the section keeps its current visibility and
        // is not filled.
        if (getApplicationContext() == null) return;
        mLayoutRootFree.setVisibility(View.VISIBLE);

        LayoutHelper.getInstance(getActivity().getApplicationContext()).setGridLayoutData(
                mGrdLayoutFree, R.layout.item_course_recommend, courseBeanList, null, null,
                new LayoutHelper.OnLayoutItemListener<CourseBean>() {
                    @Override
                    public void onItemBind(View view, final CourseBean courseBean, int position) {
                        String courseTitle = courseBean.getTitle();
                        String courseImageUrl = courseBean.getImageUrl();

                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView tvClickCount = (TextView) view.findViewById(R.id.tv_click_count);
                        ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);
                        View triangle = view.findViewById(R.id.img_triangle);

                        // The triangle overlay is turned on for every free course card.
                        triangle.setVisibility(View.VISIBLE);
                        tvTitle.setText(GZUtils.formatNullString(courseTitle));
                        int clickCount = courseBean.getClickCount();
                        // 设置点击量
                        tvClickCount.setText(String.valueOf(GZUtils.trans(clickCount)));
                        GZUtils.displayImage(getActivity(), courseImageUrl, imgCover, GZUtils.ImageLoadState.SMALL);

                        view.setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                startCoursePage(courseBean);
                            }
                        });
                    }
                });
    }

    private void setCourseSubjectList(HomeBean bean) {
        // Rebuilds the subject column from scratch on each fill. The order is fixed: math,
        // Chinese, English, an ad, physics, chemistry, biology, an ad, history, geography,
        // politics. Subjects with no courses are skipped, because generateCourseSubject returns
        // null and addView ignores null.
        mLayoutCourseSubjectList.removeAllViews();
        // With a null bean the column is left empty.
        if (bean == null) return;

        // Each added block gets a 5 dp top margin.
        int dv = GZUtils.dp2px(5);
        View view; // 用于缓存生成的布局
        // 数学
        view = generateCourseSubject(CourseType.Mathematics, bean.getCourseMathematicsList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 语文
        view = generateCourseSubject(CourseType.Chinese, bean.getCourseChineseList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 英语
        view = generateCourseSubject(CourseType.English, bean.getCourseEnglishList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 广告
        view = generateAdView();
        // The two ad blocks take the second and third queue entries, after the top slot took the
        // first. An ad block is added even when the queue is empty; only its inner ad root is
        // hidden.
        addView(mLayoutCourseSubjectList, view, dv);

        // 物理
        view = generateCourseSubject(CourseType.Physics, bean.getCoursePhysicsList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 化学
        view = generateCourseSubject(CourseType.Chemistry, bean.getCourseChemistryList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 生物
        view = generateCourseSubject(CourseType.Biology, bean.getCourseBiologyList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 广告
        view = generateAdView();
        addView(mLayoutCourseSubjectList, view, dv);

        // 历史
        view = generateCourseSubject(CourseType.History, bean.getCourseHistoryList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 地理
        view = generateCourseSubject(CourseType.Geography, bean.getCourseGeographyList());
        addView(mLayoutCourseSubjectList, view, dv);
        // 政治
        view = generateCourseSubject(CourseType.Politics, bean.getCoursePoliticsList());
        addView(mLayoutCourseSubjectList, view, dv);
    }

    /**
     * 生成布局（科目课程列表）
     */
    private View generateCourseSubject(final CourseType courseType, List<CourseBean> courseList) {
        // Returns null for a subject with no courses, which addView then skips.
        if (GZUtils.isEmptyCollection(courseList)) return null;

        // Inflated with the application context and no parent, so it has no layout params until
        // addView attaches it.
        View rootView = View.inflate(getActivity().getApplicationContext(), R.layout.item_home_subject_list, null);

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        View btn_more = rootView.findViewById(R.id.btn_more);
        LinearLayout layoutCourseList = (LinearLayout) rootView.findViewById(R.id.layout_course_list);

        // The title text comes from getCourseTypeMap.
        tv_title.setText(getCourseTypeMap().get(courseType));

        btn_more.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                Intent intent = getStartIntent(SubjectCourseActivity.class);
                // The subject's GradeSubjectBean from getSubjectMap is passed under its class name
                // as the key, cast to Serializable for putExtra.
                intent.putExtra(GradeSubjectBean.class.getName(), (Serializable) getSubjectMap().get(courseType));
                myStartActivity(intent);
            }
        });

        LayoutHelper.getInstance(getActivity().getApplicationContext()).setLinearLayoutData(
                layoutCourseList, R.layout.item_course, courseList, 0,
                new LayoutHelper.OnLayoutItemListener<CourseBean>() {
                    @Override
                    public void onItemBind(View view, final CourseBean courseBean, int position) {
                        String courseTitle = courseBean.getTitle();
                        String courseImageUrl = courseBean.getImageUrl();

                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                        TextView tvPlayNum = (TextView) view.findViewById(R.id.tv_play_num);
                        TextView tvVideoNum = (TextView) view.findViewById(R.id.tv_video_num);
                        ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);

                        tvTitle.setText(GZUtils.formatNullString(courseTitle));
                        tvDesc.setText(GZUtils.formatNullString(courseBean.getSubtitle()));
                        tvPlayNum.setText(GZUtils.trans(courseBean.getClickCount()));
                        tvVideoNum.setText(getString(R.string.format_video_num, GZUtils.trans(courseBean.getVideoCount())));
                        GZUtils.displayImage(getActivity(), courseImageUrl, imgCover, GZUtils.ImageLoadState.SMALL);

                        view.findViewById(R.id.layout_root).setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                startCoursePage(courseBean);
                            }
                        });
                    }
                });

        return rootView;
    }

    /**
     * 生成布局（广告）
     */
    private View generateAdView() {
        // Each call inflates a fresh item_home_ad and fills it from the ad queue, so each call
        // uses up one queued ad.
        View rootView = View.inflate(getActivity().getApplicationContext(), R.layout.item_home_ad, null);
        setAdViewData(rootView.findViewById(R.id.layout_ad_root), (ImageView) rootView.findViewById(R.id.img_ad));

        return rootView;
    }

    /**
     * 插入 View
     */
    private void addView(ViewGroup parentView, View view, int topMargin) {
        // Null means a subject with no courses, so nothing is added.
        if (view == null) return;

        parentView.addView(view);

        // Layout params are read after addView: the view was inflated without a parent, so it gets
        // default params from the parent when added. In a LinearLayout these are margin params, so
        // the cast holds there.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    /**
     * 设置首页推荐
     */
    private void setRecommend(List<CourseBean> courseBeanList) {
        // A grid of recommended courses, built like the free section but without the
        // application-context guard.
        if (GZUtils.isEmptyCollection(courseBeanList)) {
            mLayoutRootRecommendCourse.setVisibility(View.GONE);
            return;
        }
        mLayoutRootRecommendCourse.setVisibility(View.VISIBLE);

        LayoutHelper.getInstance(getActivity().getApplicationContext()).setGridLayoutData(
                mGrdLayoutRecommend, R.layout.item_course_recommend, courseBeanList, null, null,
                new LayoutHelper.OnLayoutItemListener<CourseBean>() {
                    @Override
                    public void onItemBind(View view, final CourseBean courseBean, int position) {
                        String courseTitle = courseBean.getTitle();
                        String courseImageUrl = courseBean.getImageUrl();

                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);
                        View triangle = view.findViewById(R.id.img_triangle);

                        triangle.setVisibility(View.VISIBLE); // 显示三角形

                        TextView tvClickCount = (TextView) view.findViewById(R.id.tv_click_count);
                        tvClickCount.setText(String.valueOf(GZUtils.trans(courseBean.getClickCount())));

                        tvTitle.setText(GZUtils.formatNullString(courseTitle));
                        GZUtils.displayImage(getActivity(), courseImageUrl, imgCover, GZUtils.ImageLoadState.SMALL);

                        view.setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                startCoursePage(courseBean);
                            }
                        });
                    }
                });
    }

    public Map<CourseType, GradeSubjectBean> getSubjectMap(){
        // Built on first use and kept. The second value of each bean is the subject key passed to
        // SubjectCourseActivity from the more button.
        if (mSubjectMap == null){
            mSubjectMap = new HashMap<>();
            mSubjectMap.put(CourseType.Politics, new GradeSubjectBean(getString(R.string.politics), "subject_politics"));
            mSubjectMap.put(CourseType.Physics, new GradeSubjectBean(getString(R.string.physics), "subject_physics"));
            mSubjectMap.put(CourseType.Mathematics, new GradeSubjectBean(getString(R.string.math), "subject_mathematics"));
            mSubjectMap.put(CourseType.History, new GradeSubjectBean(getString(R.string.history), "subject_history"));
            mSubjectMap.put(CourseType.Geography, new GradeSubjectBean(getString(R.string.geography), "subject_geography"));
            mSubjectMap.put(CourseType.English, new GradeSubjectBean(getString(R.string.English), "subject_english"));
            mSubjectMap.put(CourseType.Chinese, new GradeSubjectBean(getString(R.string.Chinese), "subject_chinese"));
            mSubjectMap.put(CourseType.Chemistry, new GradeSubjectBean(getString(R.string.chemistry), "subject_chemistry"));
            mSubjectMap.put(CourseType.Biology, new GradeSubjectBean(getString(R.string.biology), "subject_biology"));
        }
        return mSubjectMap;
    }

    /**
     * 启动老师详情页
     */
    private void startTeacherDetailPage(String teacherId) {
        // The teacher id goes under teacherId. The hot teacher card, its grade label and each item
        // in the recommend list all open through here.
        Intent intent = getStartIntent(TeacherDetailActivity.class);
        intent.putExtra("teacherId", teacherId);
        myStartActivity(intent);
    }

    /**
     * Created on first use in showGradeDialog and reused afterwards.
     */
    private GradeWheelDialog mGradeWheelDialog = null;

    /**
     * 显示年级选择对话框
     */
    private void showGradeDialog() {
        // The dialog and its listener are created once; later calls only show it and reapply the
        // stored selection.
        if (mGradeWheelDialog == null) {
            mGradeWheelDialog = new GradeWheelDialog(getActivity());
            mGradeWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String tag, Object... args) {
                    // The first argument is cast to the chosen GradeSubjectBean.
                    GradeSubjectBean bean = (GradeSubjectBean) args[0];
                    // Label and tag are updated before the request, because the request reads its
                    // grade from the tag.
                    mTvGrade.setText(bean.getItemName());
                    mTvGrade.setTag(bean);

                    httpGetHomeInfo(true);

                    // After the request starts, the choice is written to the user info's home
                    // grade fields. With no user info, only the label and tag change.
                    UserInfoBean userInfoBean = getBaseActivity().getUserInfo();
                    if (userInfoBean == null) return;
                    userInfoBean.setHomeGradeName(bean.getItemName());
                    userInfoBean.setHomeGradeValue(bean.getItemValue());
                }
            });
        }
        mGradeWheelDialog.show();

        // Preselects the stored home grade after showing the dialog. Any exception, such as
        // missing user info, is printed and ignored.
        try {
            UserInfoBean userInfoBean = getUserInfo();
            GradeSubjectBean bean = new GradeSubjectBean(userInfoBean.getHomeGradeName(), userInfoBean.getHomeGradeValue());
            mGradeWheelDialog.setSelect(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==============================================================================================

    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            // Switches on the R.id values of the header and section buttons wired in initListener;
            // an unmatched id does nothing.
            switch (v.getId()) {
                case R.id.layout_message: // 消息
                    myStartActivity(MyMessageActivity.class);
                    break;
                case R.id.tv_search: // 搜索
                    startSearchPage();
                    break;
                case R.id.layout_grade: // 年级
                    showGradeDialog();
                    break;
                case R.id.layout_hot_teacher: // 热门老师
                case R.id.layout_grade_subject: // 年级科目
                    // Clicks on the card and the label do nothing until a response has supplied a
                    // hot teacher.
                    if (mHotTeacherBean != null) {
                        startTeacherDetailPage(mHotTeacherBean.getCourseTeacherId());
                    }
                    break;
                case R.id.btn_more_teacher_recommend: // 名师推荐更多
                    myStartActivity(CourseTeacherActivity.class);
                    break;
                case R.id.btn_more_recommend: // 更多推荐
                    myStartActivity(CourseRecommendActivity.class);
                    break;
                case R.id.btn_more_newest_course: // 更多最新课程
                    myStartActivity(NewestCourseActivity.class);
                    break;
                case R.id.btn_more_free: // 更多免费课程
                    myStartActivity(FreeCourseActivity.class);
                    break;
                case R.id.btn_history_list:
                    myStartActivity(PlayHistoryActivity.class);
                    break;
            }
        }
    };

    //==============================================================================================

    /**
     * 推荐老师视图布局
     */
    private class TeacherRecommendHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one item_teacher_recommend row, looked up once per holder rather than on each
         * bind.
         */
        ImageView imgCover;
        TextView tvTeacherName;
        TextView tvFocusCount;
        View layoutRoot;

        public TeacherRecommendHolder(View itemView) {
            super(itemView);

            imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
            tvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            tvFocusCount = (TextView) itemView.findViewById(R.id.tv_focus_count);
            layoutRoot = itemView.findViewById(R.id.layout_root);
        }
    }

    /**
     * 推荐老师适配器
     */
    private class TeacherRecommendAdapter extends BaseRecyclerViewAdapter<CourseTeacherBean, TeacherRecommendHolder> {

        public TeacherRecommendAdapter(Context context) {
            super(context);
        }

        @Override
        public TeacherRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, like the other item layouts on this page.
            View rootView = View.inflate(mContext.getApplicationContext(), R.layout.item_teacher_recommend, null);
            TeacherRecommendHolder holder = new TeacherRecommendHolder(rootView);
            return holder;
        }

        @Override
        public void onBindViewHolder(TeacherRecommendHolder holder, int position) {
            // Returns the bean for this row from the list passed to setData in
            // setTeacherRecommend.
            final CourseTeacherBean bean = getData(position);

            holder.tvTeacherName.setText(bean.getCourseTeacherName());
            String focusCountText = mContext.getString(R.string.format_person, GZUtils.trans(bean.getFocusCount()));
            holder.tvFocusCount.setText(focusCountText);

            GZUtils.displayImage(getActivity(), bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.HEADER_ROUND);

            // Unlike the other click listeners here, this one uses the no-argument
            // OnDelayedClickListener constructor.
            holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    startTeacherDetailPage(bean.getCourseTeacherId());
                }
            });
        }
    }

    //==============================================================================================

    @Subscribe
    public void onEvent(RefreshHomePageEvent event) {
        // Events whose isRefresh is false are ignored. Grade info is read again from the user info
        // first, so the request uses the stored grade.
        if (!event.isRefresh()) return;
        initLocalGradeInfo();
        httpGetHomeInfo(true);
    }

    @Subscribe
    public void onEvent(RemoveRedDotEvent event) {
        try {
            // The tag holds the count set in fillViewData. If no response has set it, unboxing the
            // null tag throws, and the catch below swallows the exception.
            int curCount = (int) mTvMessageCount.getTag();
            curCount--;
            mTvMessageCount.setTag(curCount);
            // Above 99 the badge already shows 99, so nothing changes on screen. Example: 101 goes
            // to 100 and returns; 100 goes to 99 and shows 99; 1 goes to 0 and hides the badge.
            if (curCount > 99) {
                return;
            }
            int showNum = Math.min(99, curCount);
            if (showNum < 1) {
                mTvMessageCount.setVisibility(View.GONE);
            } else {
                mTvMessageCount.setText("" + showNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(NetStateEvent netStateEvent) {
        // A reload runs only when the network comes back while the error page shows. It uses
        // first-load mode and also triggers the parent's live switch request.
        if (netStateEvent.isNetEnable() && isToError()) {
            httpGetHomeInfo(false);
            getParentActivity(HomeActivity.class).httpLiveSwitch();
        }
    }

    @Subscribe
    public void onEvent(ExamVIPBuyStateEvent event) {
        // Ignored while isToProgress() is true. Only a success sets the VIP icon, and nothing in
        // this handler sets it back.
        if (isToProgress()) return;
        if (event.isSuccess()){
            setVipState(1);
        }
    }

    //==============================================================================================

    private Map<CourseType, String> mCourseTypeMap = null;

    public Map<CourseType, String> getCourseTypeMap(){
        // Display titles for the subject blocks, built on first use.
        if (mCourseTypeMap == null){
            mCourseTypeMap = new HashMap<>();
            mCourseTypeMap.put(CourseType.Biology, getString(R.string.biology));
            mCourseTypeMap.put(CourseType.Chemistry, getString(R.string.chemistry));
            mCourseTypeMap.put(CourseType.Chinese, getString(R.string.Chinese));
            mCourseTypeMap.put(CourseType.English, getString(R.string.English));
            mCourseTypeMap.put(CourseType.Geography, getString(R.string.geography));
            mCourseTypeMap.put(CourseType.History, getString(R.string.history));
            mCourseTypeMap.put(CourseType.Mathematics, getString(R.string.math));
            mCourseTypeMap.put(CourseType.Physics, getString(R.string.physics));
            mCourseTypeMap.put(CourseType.Politics, getString(R.string.politics));
        }
        return mCourseTypeMap;
    }

    //==============================================================================================

    private boolean canSeckill(){
        // The section's visibility serves as the flag for an active countdown. fillViewData shows
        // the section when it starts a timer, and hides it when the time runs out or there is no
        // sale.
        return mLayoutRootSeckill.getVisibility() == View.VISIBLE;
    }

    private void restartSeckillTimer(){
        // Stops and restarts the countdown only when the section is visible. startTimeTask is
        // called with false here, unlike the no-argument call in fillViewData.
        if (!canSeckill()) return;
        mSeckillTimer.stopTimeTask();
        mSeckillTimer.startTimeTask(false);
    }

    private void pauseSeckillTimer(){
        // Stops the timer only while canSeckill reports an active countdown.
        if (!canSeckill()) return;
        mSeckillTimer.stopTimeTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll and the countdown resume together with the fragment.
        mBannerView.startAutoScroll();
        restartSeckillTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerView.stopAutoScroll();
        pauseSeckillTimer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Needed besides onPause: a fragment that is hidden or shown in place does not go through
        // pause and resume, so this stops and restarts the banner and timer itself.
        super.onHiddenChanged(hidden);
        if (hidden) {
            mBannerView.stopAutoScroll();
            pauseSeckillTimer();
        } else {
            mBannerView.startAutoScroll();
            restartSeckillTimer();
        }
    }

    @Override
    public int getContentView() {
        // The layout inflated for this fragment; every bindView id above is looked up in it.
        return R.layout.fragment_home;
    }
}
