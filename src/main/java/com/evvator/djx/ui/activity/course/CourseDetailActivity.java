/*
 * Shows one course, picked by the "courseId" intent extra. It loads the course detail, fills the
 * cover, counts, description, teacher, video, recommendation, book and price views, and plays
 * videos inline through the inherited player. httpGetDetail feeds fillViewData, which sets
 * mCourseDetailBean and mFirstVideoId; the click handlers read both later. Choosing a playable
 * video calls httpAccessVideo, whose success applies any saved start position and then calls
 * playVideo. EventBus subscribers keep teacher follow state, collect state and purchase state in
 * step, and a successful purchase reloads the detail. On destroy the current position is saved as
 * play history and a collect-cancel event may be posted.
 */
package com.evvator.djx.ui.activity.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.ShareManager;
import com.evvator.djx.R;
import com.evvator.djx.adapter.teacher.TeacherSimpleAdapter;
import com.evvator.djx.bean.book.BookBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.course.CourseDetailBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseDetailParam;
import com.evvator.djx.bean.http.param.video.VideoAccessParam;
import com.evvator.djx.bean.persistence.spf.VideoPlayHistory;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.evvator.djx.bean.teacher.TeacherFocusBean;
import com.evvator.djx.bean.video.VideoBean;
import com.evvator.djx.event.course.CourseBuyStateEvent;
import com.evvator.djx.event.other.CourseCollectStateEvent;
import com.evvator.djx.event.other.FocusStateEvent;
import com.evvator.djx.event.video.VideoStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.course.CourseDetailModel;
import com.evvator.djx.model.video.VideoAccessModel;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.helper.TargetStatusHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.base.BaseSwipeActivity;
import com.evvator.djx.ui.activity.base.BaseVideoActivity;
import com.evvator.djx.ui.activity.pay.CourseBuyActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.widget.button.ImageTextButton;
import com.evvator.djx.widget.layout.expand.ExpandableLayout;
import com.evvator.djx.widget.views.recyclerview.GZRecyclerView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 课程详情页
 *
 */
public class CourseDetailActivity extends BaseVideoActivity {

    private ImageView mImgCover, mImgCoverPlayBtn;
    private View mLayoutVAM, mBtnBack, mLayoutCoverProgress, mLayoutCover;
    private GridLayout mGrdLayoutRecommend;
    private GZRecyclerView mRyTeacher;
    private LinearLayout mLayoutCourseList;
    private TextView mTvCourseName,mTvOriginalPrice, mTvCourseIntroduce, mTvPlayCount, mTvPurchased, mTvBookName, mTvBookDesc, mTvPrice, mTvPrompt;
    private ImageTextButton mBtnCollect;
    private GeneralDialog mCallPhoneDialog;
    private View mLayoutBuy, mLayoutRootBook, mLayoutRootRecommendSee,mLayoutOriginalPrice;
    /**
     * Portrait height of the cover area, recorded on the first switch to landscape so portrait
     * layout can restore it. It stays 0 until a landscape switch happens.
     */
    private int mVideoHeight;
    private ImageView mImgBookCover;
    /**
     * mPassCourseId is the key for every request, for the play history lookup and for filtering
     * bus events. mShareImgUrl comes from the first teacher's image.
     */
    private String mPassCourseId, mShareImgUrl;
    /**
     * Last detail received. It is null until the first successful load, and the failure paths use
     * that to decide whether to show the error page.
     */
    private CourseDetailBean mCourseDetailBean;
    private TeacherSimpleAdapter mTeacherAdapter;
    /**
     * Teachers keyed by id, so a follow event can find and update the matching bean in place.
     */
    private Map<String, CourseTeacherBean> mTeacherMap;
    /**
     * Saved history for this course. setVideoStartPos consumes it once and then clears it, so
     * later plays start from the beginning.
     */
    private VideoPlayHistory mVideoPlayHistory;
    /**
     * mFirstVideoId is the video the cover tap plays: the saved history video if there is one,
     * otherwise the first unlocked video in list order. When it is empty, the cover tap shows the
     * toll tip instead.
     */
    private String mFirstVideoId, mCurrentVideoTitle;
    /**
     * Collect state from the first detail load only; null until then. On destroy it is compared
     * with the button's final state.
     */
    private Boolean mInitialCollectState = null;
    private View.OnClickListener mOnClickListener;
    {
        // One listener serves the share, service, buy, collect and cover clicks, dispatching on
        // view id.
        mOnClickListener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_share://分享课程
                        // Reads mCourseDetailBean, so it depends on a completed detail load.
                        // mShareImgUrl can still be null when the course has no teachers.
                        share(generateShareInfo(mCourseDetailBean.getTitle(), mCourseDetailBean.getDes(), mShareImgUrl, ShareManager.ShareKeys.courseType, mPassCourseId));
                        break;
                    case R.id.btn_service://联系客服
                        showPoneDialog();
                        break;
                    case R.id.layout_buy://前往支付页面
                        startPayPage();
                        break;
                    case R.id.btn_collect://收藏
                        // Asks for the opposite of the state that isCollect reads from the button
                        // tag. No callbacks are passed here; the button is only updated in the
                        // CourseCollectStateEvent handler below.
                        HttpProxyApis.getInstance(getApplicationContext()).setCollect(mPassCourseId, !isCollect(), null, null);
                        break;
                    case R.id.img_cover:
                        if (TextUtils.isEmpty(mFirstVideoId)) {
                            showShortToast(getString(R.string.tip_video_toll));
                        } else {
                            // Tags the cover with the requested video id before the request
                            // starts.
                            mLayoutCover.setTag(mFirstVideoId);
                            httpAccessVideo(mFirstVideoId);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void getIntentData(Bundle intentData) {
        super.getIntentData(intentData);
        Intent intent = getIntent();
        // May be null. In that case httpGetDetail returns without making a request.
        mPassCourseId = intent.getStringExtra("courseId");
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        initTitle();
        mTvCourseName = bindView(R.id.tv_course_name);
        mTvPlayCount = bindView(R.id.tv_play_count);
        mTvCourseIntroduce = bindView(R.id.tv_course_introduce);

        mLayoutVAM = bindView(R.id.layout_cover_vam);
        mImgCover = bindView(R.id.img_cover);
        mImgCoverPlayBtn = bindView(R.id.img_cover_play_btn);
        mLayoutCoverProgress = bindView(R.id.layout_cover_progress);
        mLayoutCover = bindView(R.id.layout_cover);

        mLayoutCourseList = bindView(R.id.layout_course_list);
        mRyTeacher = bindView(R.id.ry_teacher);
        mGrdLayoutRecommend = bindView(R.id.grdLayout_recommend_see);
        mLayoutBuy = bindView(R.id.layout_buy);
        mTvPurchased = bindView(R.id.tv_purchased);
        mLayoutRootBook = bindView(R.id.layout_root_book);
        mLayoutRootRecommendSee = bindView(R.id.layout_root_recommend_see);
        mImgBookCover = bindView(R.id.img_book_cover);
        mTvBookName = bindView(R.id.tv_book_name);
        mTvBookDesc = bindView(R.id.tv_book_desc);
        mTvPrice = bindView(R.id.tv_price);
        mTvOriginalPrice = bindView(R.id.tv_original_price);
        mLayoutOriginalPrice = bindView(R.id.layout_original_price);
        mTvPrompt = bindView(R.id.tv_prompt);
        mBtnCollect = bindView(R.id.btn_collect);

        initRecyclerView(mRyTeacher);
        // The player stays hidden until setPlaySate reveals it when playback starts.
        setVideoVisibility(false);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        View btnService = bindView(R.id.btn_service);
        View btnShare = bindView(R.id.btn_share);
        // layout_buy is not wired here; toggleBuyState attaches or removes its listener depending
        // on purchase state.
        mBtnCollect.setOnClickListener(mOnClickListener);
        btnShare.setOnClickListener(mOnClickListener);
        btnService.setOnClickListener(mOnClickListener);

        mImgCover.setOnClickListener(mOnClickListener);
    }

    private void initTitle() {
        mBtnBack = bindView(R.id.btn_back);
        mBtnBack.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The only start-up request. Retries come from onDataErrorClick and from purchase events.
        httpGetDetail(mPassCourseId);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        // Teachers scroll horizontally, with a 4dp white divider between items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemDecoration itemDecoration = getVerticalDividerItemDecoration(GZUtils.getColor(getApplicationContext(), R.color.white), GZUtils.dp2px(4));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 是否购买
     *
     * @param isBuy
     */
    private void toggleBuyState(boolean isBuy) {
        // When purchased, the buy bar is hidden and its listener removed, so it cannot open the
        // pay page. Otherwise the bar is shown and the shared listener is reattached.
        if (isBuy) {
            mLayoutBuy.setOnClickListener(null);
            mLayoutBuy.setVisibility(View.GONE);
            mTvPurchased.setVisibility(View.VISIBLE);
        } else {
            mTvPurchased.setVisibility(View.GONE);
            mLayoutBuy.setVisibility(View.VISIBLE);
            mLayoutBuy.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * 展示教师列表
     *
     * @param courseTeacherList
     */
    private void setTeacherList(List<CourseTeacherBean> courseTeacherList) {
        // A new adapter is created on every load, so a reload replaces the teacher list instead of
        // adding to it.
        mTeacherAdapter = new TeacherSimpleAdapter(this);
        mRyTeacher.setAdapter(mTeacherAdapter);
        mTeacherAdapter.setData(courseTeacherList);
        mTeacherMap = GZUtils.beanList2Map(courseTeacherList);

        if (!GZUtils.isEmptyCollection(courseTeacherList)) {
            // The first teacher's image becomes the share image. An empty list leaves the previous
            // value in place.
            mShareImgUrl = courseTeacherList.get(0).getImageUrl();
        }
    }

    /**
     * 展示课程列表
     *
     * @param videoList
     */
    private void setCourseList(List<VideoBean> videoList) {
        // A populated layout means this is a reload, so the previous choice is dropped and the
        // bind loop picks again. This also discards an id that initPlayHistory just set from
        // history.
        if (mLayoutCourseList.getChildCount() > 0) {//清除第一个视频
            mFirstVideoId = null;
        }
        // LayoutHelper fills mLayoutCourseList with one item_simple_video_info view per video and
        // calls onItemBind for each.
        LayoutHelper.getInstance(getApplicationContext()).setLinearLayoutData(mLayoutCourseList, R.layout.item_simple_video_info,
                videoList, 0, new LayoutHelper.OnLayoutItemListener<VideoBean>() {

                    @Override
                    public void onItemBind(View target, final VideoBean data, int position) {
                        TextView tvVideoName = (TextView) target.findViewById(R.id.tv_video_name);
                        View lock = target.findViewById(R.id.lock);

                        // On a bought course, every video is marked free as it is bound, so no
                        // lock is shown.
                        if (mCourseDetailBean.getBuyStatus() == 1) {//设置收费状态
                            data.setFreeStatus(1);
                        }
                        // A free status of 0 locks the item. The first unlocked item, when no id
                        // is set yet, becomes the cover's video: statuses [0, 1, 1] pick the
                        // second video.
                        if (data.getFreeStatus() == 0) {
                            lock.setVisibility(View.VISIBLE);
                        } else {
                            lock.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(mFirstVideoId)) {
                                mFirstVideoId = data.getVideoId();
                                mCurrentVideoTitle = data.getTitle();
                            }
                        }
                        // Numbering is 1-based: position 0 with title "Intro" shows "1.Intro".
                        tvVideoName.setText((position + 1) + "." + GZUtils.formatNullString(data.getTitle()));

                        target.findViewById(R.id.layout_root).setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                // Locked videos only show the toll tip.
                                if (data.getFreeStatus() == 0) {
                                    showLongToast(getString(R.string.tip_video_toll));
                                    return;
                                }
                                // Tapping the video that is already current does nothing, so it is
                                // not requested again.
                                if (data.getVideoId().equals(getCurrentVideoId())) {
                                    return;
                                }

                                // The title is stored before the request, so the landscape header
                                // shows the right name.
                                mCurrentVideoTitle = data.getTitle();
                                httpAccessVideo(data.getVideoId());
                            }
                        });
                    }
                });
    }

    /**
     * 推荐的课程
     *
     * @param courseList
     */
    private void setRecommend(List<CourseBean> courseList) {

        // A null or empty list hides the whole recommendation section.
        if (GZUtils.isEmptyCollection(courseList)) {
            mLayoutRootRecommendSee.setVisibility(View.GONE);
            return;
        }
        mLayoutRootRecommendSee.setVisibility(View.VISIBLE);

        LayoutHelper.getInstance(getApplicationContext()).setGridLayoutData(mGrdLayoutRecommend, R.layout.item_course_recommend, courseList, null, null,
                new LayoutHelper.OnLayoutItemListener<CourseBean>() {

                    @Override
                    public void onItemBind(View view, final CourseBean data, int position) {
                        String title = data.getTitle();
                        String coverUrl = data.getImageUrl();
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        ImageView img = (ImageView) view.findViewById(R.id.img_cover);
                        view.findViewById(R.id.img_triangle).setVisibility(View.VISIBLE);
                        TextView tvClickCount = (TextView) view.findViewById(R.id.tv_click_count);

                        // The click count is formatted by GZUtils.trans before display.
                        tvClickCount.setText(String.valueOf(GZUtils.trans(data.getClickCount())));
                        tvTitle.setText(GZUtils.formatNullString(title));
                        GZUtils.displayImage(getCurrentActivity(), coverUrl, img, GZUtils.ImageLoadState.SMALL);

                        view.setOnClickListener(new OnDelayedClickListener(800) {
                            @Override
                            public void onDelayClick(View v) {
                                // Opens another instance of this activity for the recommended
                                // course.
                                startCoursePage(data);
                            }
                        });
                    }
                });
    }

    /**
     * 展开收展
     */
    private void initExpandLayout() {
        final ExpandableLayout expandLayout = (ExpandableLayout) bindView(R.id.expandLayout);

        // After 300 ms, reads the layout's action-enable flag and writes the same value back.
        expandLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isOpen = expandLayout.getActionEnable();
                expandLayout.setActionEnable(isOpen);
            }
        }, 300);
    }

    /**
     * 前往课程详情页
     *
     * @param data
     */
    private void startCoursePage(final CourseBean data) {
        // The recommended course's id travels in the same "courseId" extra that getIntentData
        // reads.
        Intent intent = getStartIntent(CourseDetailActivity.class);
        intent.putExtra("courseId", data.getCourseId());
        myStartActivity(intent);
    }

    /**
     * 设置播放状态
     */
    private void setPlaySate() {
        // Acts only while the cover is visible. It hides the play button and removes the cover
        // click so no second request starts, then shows progress and reveals the video view.
        if (mLayoutCover.isShown()) {
            mImgCoverPlayBtn.setVisibility(View.GONE);
            mImgCover.setOnClickListener(null);
            mLayoutCoverProgress.setVisibility(View.VISIBLE);
            setVideoVisibility(true);
        }
    }

    /**
     * 隐藏封面
     */
    private void hideCover() {
        // Called when buffering ends (state 702), so the cover stays up until playback can be
        // seen.
        if (mLayoutCover.isShown()) {
            mLayoutCover.setVisibility(View.GONE);
        }
    }

    /**
     * 视频加载状态
     *
     * @param isShow
     */
    private void showVideoLoading(boolean isShow) {
        // Does nothing when the progress view is already in the requested state.
        if (isShow == mLayoutCoverProgress.isShown()) return;

        // When showing, it is skipped if the page's own loading view is visible, so only one
        // loading indicator appears.
        if (isShow) {
            View loadingView = getLoadingView();
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        int videoLoadVisibility = isShow ? View.VISIBLE : View.GONE;
        mLayoutCoverProgress.setVisibility(videoLoadVisibility);
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoId, String videoUrl) {
        // Order matters: set the cover state, show loading, then enable play-state events so the
        // VideoStateEvent handler reacts before play starts.
        setPlaySate();
        showVideoLoading(true);
        setPlayStateEventEnable(true);

        play(videoId, videoUrl);
    }

    /**
     * 是否底部进入
     *
     * @return
     */
    private boolean isHomeBottomEnter() {
        // True only when the int extra "b" is 1. A missing extra defaults to 0, giving false.
        return getIntent().getIntExtra("b", 0) == 1;
    }

    @Override
    protected BaseSwipeActivity.SlideEdge getSlideEdge() {
        if (isHomeBottomEnter()) {
            // In this case the swipe starts from the top edge, over an area half the display
            // height (see getEdgeSize).
            return BaseSwipeActivity.SlideEdge.TOP;
        }
        return super.getSlideEdge();
    }

    @Override
    protected int getEdgeSize() {
        if (isHomeBottomEnter()) {
            return GZUtils.getDisplayHeight(getApplicationContext()) / 2;
        }
        return super.getEdgeSize();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isHomeBottomEnter()) {
            // The exit animation runs after super.onBackPressed.
            pageExitAnim(BaseActivity.PageEdge.CompatBottom);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are ignored while the activity is not showing.
        if (!isShowingActivity()) {
            return;
        }
        configViewState(isLandscape());
    }

    /**
     * 配置界面显示状态
     *
     * @param isLand
     */
    private void configViewState(boolean isLand) {
        // In landscape, the portrait cover height is recorded once, the back button is hidden and
        // the video area is sized to full width by DISPLAY_WIDTH height. Portrait restores
        // mVideoHeight, which is still 0 if landscape was never entered.
        if (isLand) {
            if (mVideoHeight == 0) {
                mVideoHeight = mLayoutCover.getHeight();
            }
            mBtnBack.setVisibility(View.GONE);

            setFullScreen(true);

            setViewSize(mLayoutVAM, ViewGroup.LayoutParams.MATCH_PARENT, DISPLAY_WIDTH);
            setVideoName(mCurrentVideoTitle);
        } else {

            mBtnBack.setVisibility(View.VISIBLE);
            setFullScreen(false);
            setViewSize(mLayoutVAM, ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
        }
        // Swipe-back is disabled in landscape.
        setSwipeBackEnable(!isLand);
    }

    /**
     * 填充视图数据
     */
    private void fillViewData(final CourseDetailBean courseDetailBean) {
        // Reset before initPlayHistory and setCourseList choose the cover video again.
        mFirstVideoId = null;

        mCourseDetailBean = courseDetailBean;
        TargetStatusHelper helper = TargetStatusHelper.getInstance(getApplicationContext());
        // This flag is passed to toggleBuyState as isBuy. True hides the buy bar, unlocks every
        // video and skips the price fields.
        boolean toBuy = helper.parseBuyStatus(courseDetailBean.getBuyStatus());

        if (toBuy) {
            changeVideoBuySate(courseDetailBean.getVideoList());
        }

        // Builds the course title with the formatted video count in parentheses after it.
        String title = courseDetailBean.getTitle() + "(" + getString(R.string.format_video_num, GZUtils.trans(courseDetailBean.getVideoCount())) + ")";
        mTvCourseName.setText(title);
        mTvPlayCount.setText(getString(R.string.format_play, GZUtils.trans(courseDetailBean.getClickCount())));

        mTvCourseIntroduce.setText(GZUtils.formatNullString(courseDetailBean.getDes()));
        setRecommend(courseDetailBean.getCourseRecommendList());
        setTeacherList(courseDetailBean.getCourseTeacherList());

        // History is read before the list is bound, so on a first load a saved video takes
        // priority over the first free one.
        initPlayHistory();
        setCourseList(courseDetailBean.getVideoList());
        initExpandLayout();

        String prompt = courseDetailBean.getContent();
        if (TextUtils.isEmpty(prompt)) {
            mTvPrompt.setVisibility(View.GONE);
        } else {
            mTvPrompt.setVisibility(View.VISIBLE);
            mTvPrompt.setText(prompt);
        }

        String coverUrl = courseDetailBean.getImageUrl();
        GZUtils.displayImage(this, coverUrl, mImgCover, GZUtils.ImageLoadState.BIG);

        BookBean book = courseDetailBean.getBook();
        // The book section shows only when a book exists with both an id and a name.
        if (book == null || TextUtils.isEmpty(book.getBookId()) ||
                TextUtils.isEmpty(book.getBookName())) {
            mLayoutRootBook.setVisibility(View.GONE);
        } else {
            mLayoutRootBook.setVisibility(View.VISIBLE);
            mTvBookName.setText(GZUtils.formatNullString(book.getBookName()));
            mTvBookDesc.setText(GZUtils.formatNullString(book.getDes()));
            GZUtils.displayImage(this, book.getImageUrl(), mImgBookCover, null);
        }
        toggleBuyState(toBuy);

        if (!toBuy) {
            // Concatenating with "" turns the diamond value into text.
            mTvPrice.setText("" + courseDetailBean.getDiamond());
            String diamond = getString(R.string.format_live_original_diamond, courseDetailBean.getOriginalDiamond());
            mTvOriginalPrice.setText(diamond);

            // The original-price row is visible only when haveOriginal is true.
            if (courseDetailBean.haveOriginal()){
                mLayoutOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                mLayoutOriginalPrice.setVisibility(View.GONE);
            }
        }
        boolean collect = helper.parseCollectStatus(courseDetailBean.getCollectStatus());
        // Captured only once, so reloads after a purchase keep the first-load baseline.
        if (mInitialCollectState == null) {
            mInitialCollectState = collect;
        }
        // isCollect and postRefreshCollectEvent read the button's tag, not this local value.
        helper.toggleCollect(mBtnCollect, collect);
    }

    private void changeVideoBuySate(List<VideoBean> videoList) {
        // A null or empty list is ignored, and null entries are skipped.
        if (GZUtils.isEmptyCollection(videoList)) return;

        for (VideoBean video : videoList) {
            if (video == null) continue;

            video.setFreeStatus(1);
        }
    }

    /**
     * @return 获取收藏状态
     */
    private boolean isCollect() {
        Object tag = mBtnCollect.getTag();

        // An untagged button counts as not collected. A tag that is not a Boolean would throw
        // ClassCastException.
        if (tag == null) return false;

        return (Boolean) tag;
    }

    /**
     * 前往支付页面
     */
    private void startPayPage() {
        Intent intent = getStartIntent(CourseBuyActivity.class);
        // The pay page receives the same course id.
        intent.putExtra("courseId", mPassCourseId);
        myStartActivity(intent);
    }

    /**
     * 获取视频地址
     *
     * @param videoId
     */
    private void httpAccessVideo(final String videoId) {

        // The request pairs this course's id with the chosen video's id.
        VideoAccessParam param = new VideoAccessParam(mPassCourseId, videoId);

        HttpHelper httpHelper = getHttpHelper();
        Call<VideoAccessModel> call = httpHelper.getRequestApis().accessVideo(param);

        httpHelper.asyncCall(call, new OnHttpStateListener<VideoAccessModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {

                // Shows the server message, or the generic video failure text as a fallback via
                // formatMessage.
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_video)));
            }

            @Override
            public void onSuccess(Call call, VideoAccessModel videoAccessModel) {
                VideoAccessModel.VideoAccessBean videoAccessBean = videoAccessModel.getData();
                // Null data or an empty URL counts as a failure.
                if (videoAccessBean == null || TextUtils.isEmpty(videoAccessBean.getUrl())) {
                    showShortToast(getString(R.string.fail_video));
                    return;
                }

                // Must run before playVideo, so the start position is set before play begins.
                setVideoStartPos(videoId);

                String url = videoAccessBean.getUrl();
                playVideo(videoId, url);
            }

            @Override
            public boolean onFinish() {
                // Reports to the helper whether the activity is finishing.
                return isFinishing();
            }
        });

    }

    /**
     * 获取课程详情
     *
     * @param courseId
     */
    private void httpGetDetail(String courseId) {
        // An empty id sends no request.
        if (TextUtils.isEmpty(courseId)) return;

        CourseDetailParam param = new CourseDetailParam(courseId);

        HttpHelper httpHelper = getHttpHelper();
        Call<CourseDetailModel> call = httpHelper.getRequestApis().getCourseDetail(param);

        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<CourseDetailModel>() {
            @Override
            public void onSuccess(Call call, CourseDetailModel courseDetailModel) {
                CourseDetailBean courseDetailBean = courseDetailModel.getData();
                if (courseDetailBean == null) {
                    // Null data on a reload keeps the current content. The error page appears only
                    // if nothing has loaded yet.
                    if (mCourseDetailBean == null) toError();
                    return;
                }
                fillViewData(courseDetailBean);
                // The main content is shown only after all views are filled.
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                // Same rule as a null payload: a failed reload leaves loaded content on screen.
                if (mCourseDetailBean == null) toError();
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });

    }

    private void initPlayHistory() {
        // History is keyed by course id. A null record, or one without a course id, is ignored.
        VideoPlayHistory videoPlayHistory = AppCacheControl.getInstance(getApplicationContext()).getVideoHistory(mPassCourseId);
        if (videoPlayHistory == null || TextUtils.isEmpty(videoPlayHistory.getCourseId())){
            return;
        }
        mFirstVideoId = videoPlayHistory.getVideoId();
        mCurrentVideoTitle = videoPlayHistory.getVideoName();

        // Also handed to the base class through mBaseVideoHistory.
        mBaseVideoHistory = videoPlayHistory;
        mVideoPlayHistory = videoPlayHistory;
    }

    /**
     * 生成视频的播放信息
     */
    private VideoPlayHistory generateVideoPlayHistory() {
        long currentPosition = getCurrentPosition();

        // Steps back 5 seconds, clamped at 0: 65000 ms gives 60000, and 3000 gives 0.
        currentPosition = Math.max(0, currentPosition - 5 * 1000);

        return new VideoPlayHistory(currentPosition, getDuration(), getCurrentVideoId(), mPassCourseId, mCurrentVideoTitle);
    }

    /**
     * 显示客服电话弹出窗
     */
    private void showPoneDialog() {
        // The dialog is created lazily once and reused on later taps.
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = new GeneralDialog(this);
            mCallPhoneDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    GZUtils.callPhonePanel(getApplicationContext(), getString(R.string.service_phone));
                }
            });
        }
        mCallPhoneDialog.show();
        // Title and message are set after show, on every call.
        mCallPhoneDialog.setTitle(getString(R.string.contact_customer_service));
        mCallPhoneDialog.setMessage(getString(R.string.confirm_service_phone));
    }

    @Override
    protected void onDataErrorClick() {
        // Retrying from the error page repeats the detail request.
        httpGetDetail(mPassCourseId);
    }

    @Subscribe
    public void onEvent(FocusStateEvent<TeacherFocusBean> event) {
        // Ignored until a teacher list with at least one entry exists.
        if (mTeacherAdapter == null || GZUtils.isEmptyMap(mTeacherMap)) return;

        String teacherId = event.getTeacherId();
        if (TextUtils.isEmpty(teacherId)) return;

        CourseTeacherBean courseTeacherBean = mTeacherMap.get(teacherId);
        if (courseTeacherBean == null) return;

        // Only successful events change the follow status, and then the whole list is redrawn.
        if (event.isSuccess()) {
            courseTeacherBean.setFocusStatus(event.getStatus());
            mTeacherAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(CourseCollectStateEvent event) {
        if (event.isSuccess()) {
            String courseId = event.getCourseId();
            // Only this course's events change the button. Failure toasts show whatever course the
            // event is for.
            if (mPassCourseId.equals(courseId)) {
                TargetStatusHelper.getInstance(getApplicationContext()).toggleCollect(mBtnCollect, event.isAdd());
            }
        } else {
            if (event.isAdd()) {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_add_collect)));
            } else {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_delete_collect)));
            }
        }
    }

    private void resetPlayView() {
        // Acts only while the cover is visible. It stops play-state events, hides loading, and
        // restores the play button and cover click for a retry.
        if (!mLayoutCover.isShown()) return;
        setPlayStateEventEnable(false);
        showVideoLoading(false);

        mImgCoverPlayBtn.setVisibility(View.VISIBLE);
        mImgCover.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onVideoError(int errorCode) {
        // Replays only for error code -4 when isStateException is true; other codes are ignored
        // here.
        if (errorCode == -4 && isStateException()) {
            rePlay();
        }
    }

    @Subscribe
    public void onEvent(CourseBuyStateEvent event) {
        String courseId = event.getCourseId();
        // Only a successful purchase of this course reloads the detail, and fillViewData then
        // unlocks the videos.
        if (!event.isSuccess() || !mPassCourseId.equals(courseId)) return;

        httpGetDetail(mPassCourseId);
    }

    @Subscribe
    public void onEvent(VideoStateEvent event) {
        int what = event.getState();
        // State 702 ends loading and removes the cover, state -2 restores the cover for another
        // tap, and any other state is ignored.
        switch (what) {
            case 702://缓冲结束
                setPlayStateEventEnable(false);
                hideCover();
                showVideoLoading(false);
                break;
            case -2:
                resetPlayView();

                break;
        }
    }

    /**
     * 通过事件总线发送课程收藏状态改变事件
     */
    private void postRefreshCollectEvent() {
        // Does nothing before the first load, or while the button has no tag.
        if (mInitialCollectState == null) return;

        Object tag = mBtnCollect.getTag();
        if (tag == null) return;

        boolean currentCollectState = (boolean) tag;
        // Nothing is posted while the course is still collected.
        if (currentCollectState) return;//已收藏

        //初始已收藏，当前变为取消收藏
        if (currentCollectState != mInitialCollectState) {
            // Reached only when the course was collected at first load and is now not collected.
            // It posts a collect event for this course flagged as a refresh-cancel.
            CourseCollectStateEvent event = new CourseCollectStateEvent(mPassCourseId, false, true, null);
            event.setRefreshCancel(true);
            getEventBus().post(event);
        }
    }

    /**
     * 设置播放起始点
     */
    private void setVideoStartPos(String videoId) {
        // Applies only before the first play (cover still visible), and only when the requested
        // video is the history video.
        if (mVideoPlayHistory == null || !mLayoutCover.isShown() || TextUtils.isEmpty(videoId)) return;

        if (!videoId.equals(mVideoPlayHistory.getVideoId())) {
            return;
        }
        // The saved position is a long in milliseconds, narrowed to int for the player.
        setStartPosition((int) mVideoPlayHistory.getCurrentPosition());
        // Cleared so the saved position is used only once.
        mVideoPlayHistory = null;
    }

    @Override
    public boolean enableVideoCache() {
        return true;
    }

    @Override
    protected boolean needSwipeBack() {
        // Swipe-back is turned off when CompatUtil.isNeedCompat8 reports true.
        return !CompatUtil.isNeedCompat8(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        //记录课程播放信息
        try {
            // History is saved before super.onDestroy, while player state is still readable. Any
            // exception is logged so destruction continues.
            savePlayHistory(generateVideoPlayHistory());
        } catch (Exception e) {
            GZUtils.outPrintln("保存课程播放记录异常！！！");
            e.printStackTrace();
        }
        super.onDestroy();

        releaseShare();

        // Runs after super.onDestroy and compares the collect state at first load with the final
        // state.
        postRefreshCollectEvent();
    }
}
