/*
 * Shows the detail page of one live replay. It reads the replay id from the launching intent,
 * requests the detail over HTTP, and fills the views from the returned bean: title, description,
 * validity prompt, price or bought label, cover image, a one-entry teacher row and a
 * recommendation grid. A cover click starts playback only while the bought label is visible, so
 * the visibility set in setViewBuyState also acts as the purchase flag. A purchase-success event
 * for the same id repeats the request. Orientation changes switch the video area between
 * full-screen landscape and the remembered portrait height.
 */
package com.evvator.djx.ui.activity.live;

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
import android.widget.TextView;

import com.share.ShareManager;
import com.evvator.djx.R;
import com.evvator.djx.adapter.teacher.TeacherSimpleAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.live.LiveReplayDetailParam;
import com.evvator.djx.bean.live.LiveReplayBean;
import com.evvator.djx.bean.live.LiveReplayDetailBean;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.evvator.djx.event.live.LiveReplayBuyStateEvent;
import com.evvator.djx.event.video.VideoStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.live.LiveReplayDetailModel;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.helper.TargetStatusHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseVideoActivity;
import com.evvator.djx.ui.activity.pay.LiveReplayBuyActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.widget.views.recyclerview.GZRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 直播回放详情
 *
 */
public class LiveReplayDetailActivity extends BaseVideoActivity {

    private TextView mTvTitle;

    private TextView mTvDesc;

    /**
     * Video area container, resized by configViewState when the orientation changes.
     */
    private View mLayoutVAM;

    /**
     * Cover over the player. Clicking it plays, it is hidden while playing and shown again by
     * resetPlayView, and its height is taken as the portrait video height.
     */
    private View mLayoutCover;

    private GZRecyclerView mRyTeacher;

    private TeacherSimpleAdapter mTeacherAdapter;

    /**
     * 商品价钱
     */
    private TextView mTvPrice;

    /**
     * 点击购买
     */
    private View mLayoutBuy;

    /**
     * 已购买
     */
    private TextView mTvBuyYet;

    private GridLayout mGrdLayoutRecommend;

    private View mLayoutRootTeacher;

    private View mLayoutRootRecommendSee;

    private View mBtnBack;

    /**
     * 有效期提示
     */
    private TextView mTvPrompt;

    /**
     * Id from the "liveReplayId" extra, sent with every detail request and compared with the ids
     * in buy-state events.
     */
    private String mReplayId;

    /**
     * Portrait height of the video area, captured on the first landscape switch. Zero means it has
     * not been captured yet.
     */
    private int mVideoHeight;

    /**
     * Last bean shown. It stays null until the first successful load and is assigned only after
     * fillViewData has filled every view.
     */
    private LiveReplayDetailBean mLiveDetailBean;

    @Override
    protected void getIntentData(Bundle extras) {
        // The extras bundle passed in is not used; the id is read from the intent itself and stays
        // null when the extra is absent.
        mReplayId = getIntent().getStringExtra("liveReplayId");
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        initTitle();
        mTvTitle = (TextView) bindView(R.id.tv_title);
        mTvDesc = (TextView) bindView(R.id.tv_desc);
        mTvPrompt = (TextView) bindView(R.id.tv_prompt);

        mTvPrice = (TextView) bindView(R.id.tv_price);

        mLayoutVAM = bindView(R.id.layout_cover_vam);
        mLayoutCover = bindView(R.id.layout_cover);

        mRyTeacher = (GZRecyclerView) bindView(R.id.ry_teacher);

        /*******************************购买相关********************************/
        mLayoutBuy = bindView(R.id.layout_buy);
        mTvBuyYet = (TextView) bindView(R.id.tv_buy_yet);

        mGrdLayoutRecommend = (GridLayout) bindView(R.id.grdLayout_recommend_see);

        mLayoutRootRecommendSee = bindView(R.id.layout_root_recommend_see);
        mLayoutRootTeacher = bindView(R.id.layout_root_teacher);

        initRecyclerView(mRyTeacher);
        setVideoVisibility(true);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // mLayoutCover and mLayoutBuy are used here, so initComponent must already have bound
        // them.
        super.initListener(savedInstanceState);

        //联系客服
        bindView(R.id.btn_service).setOnClickListener(mOnClickListener);
        //分享
        bindView(R.id.btn_share).setOnClickListener(mOnClickListener);
        //播放
        mLayoutCover.setOnClickListener(mOnClickListener);
        //购买
        mLayoutBuy.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load; onDataErrorClick repeats the same request when the error view is tapped.
        httpGetDetail();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetDetail();
    }

    private void initTitle() {
        mBtnBack = bindView(R.id.btn_back);
        mBtnBack.setOnClickListener(new OnDelayedClickListener() {

            @Override
            public void onDelayClick(View view) {
                onBackPressed();
            }
        });
    }

    private GeneralDialog mCallPhoneDialog;

    /**
     * The service, share, cover and buy views all use this one listener, built with 800 and
     * dispatching on the view id.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {

        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_service: {
                    //点击联系客服
                    showPoneDialog();
                    break;
                }
                // 分享
                case R.id.btn_share: {
                    // Sharing needs the loaded title and description, so a click before the first
                    // successful load does nothing.
                    if (mLiveDetailBean == null) {
                        break;
                    }
                    share(generateShareInfo(mLiveDetailBean.getTitle(), mLiveDetailBean.getDes(), null,
                            ShareManager.ShareKeys.replayType, mReplayId));
                    break;
                }
                case R.id.layout_cover: {
                    // playVideo itself checks the bought state, so this branch only supplies the
                    // detail URL.
                    playVideo(mLiveDetailBean.getUrl());
                    break;
                }
                //点击购买
                case R.id.layout_buy: {
                    startBuyPage();
                    break;
                }
            }
        }
    };

    /**
     * 弹出拨打客服电话
     */
    private void showPoneDialog() {
        // The dialog is built once and reused. Its title and message are set after show() on every
        // call.
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = new GeneralDialog(this);
            mCallPhoneDialog.setOnAlertDialogClickListener(new BaseAlertDialog
                    .OnSimpleAlertDialogClickListener() {

                @Override
                public void onOK() {
                    // The number dialled is the service_phone string resource.
                    GZUtils.callPhonePanel(getApplicationContext(), getString(R.string.service_phone));
                }
            });
        }
        mCallPhoneDialog.show();
        mCallPhoneDialog.setTitle(getString(R.string.contact_customer_service));
        mCallPhoneDialog.setMessage(getString(R.string.confirm_service_phone));
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Teachers scroll horizontally, with a white 4dp divider between items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,
                false));
        recyclerView.addItemDecoration(getVerticalDividerItemDecoration(GZUtils.getColor(getApplicationContext(),
                R.color.white), GZUtils.dp2px(4.0F)));
    }

    private void setTeacherList(List<CourseTeacherBean> list) {
        // When isEmptyCollection reports the list empty, the whole teacher section is hidden
        // instead of an empty row being shown.
        if (GZUtils.isEmptyCollection(list)) {
            mLayoutRootTeacher.setVisibility(View.GONE);
            return;
        }
        mLayoutRootTeacher.setVisibility(View.VISIBLE);
        // The adapter is created and attached on the first non-empty list. Later loads, such as
        // the reload after a purchase, only replace its data.
        if (mTeacherAdapter == null) {
            mTeacherAdapter = new TeacherSimpleAdapter(this);
            this.mRyTeacher.setAdapter(mTeacherAdapter);
        }
        mTeacherAdapter.setData(list);
    }

    /**
     * Builds a one-element teacher list from the teacher fields held flat in the detail bean. An
     * empty or null teacher id returns null, which setTeacherList treats as empty.
     */
    private List<CourseTeacherBean> parse2TeacherList(LiveReplayDetailBean bean) {
        String id = bean.getTeacherId();
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        List<CourseTeacherBean> list = new ArrayList<>(1);
        CourseTeacherBean teacherBean = new CourseTeacherBean();
        teacherBean.setCourseTeacherId(id);
        teacherBean.setCourseTeacherName(bean.getRealname());
        teacherBean.setImageUrl(bean.getTeacherImageUrl());
        teacherBean.setFocusStatus(bean.getFocusStatus());
        teacherBean.setCourseCount(bean.getCourseCount());
        list.add(teacherBean);
        return list;
    }

    private void setViewBuyState(LiveReplayDetailBean bean) {
        // TargetStatusHelper decides from the raw buyStatus. When bought, the buy button is hidden
        // and the label shown; otherwise the getDiamond value is shown as the price, e.g. 30
        // becomes "30".
        if (TargetStatusHelper.getInstance(getApplicationContext()).parseBuyStatus(bean.getBuyStatus())) {
            mLayoutBuy.setVisibility(View.GONE);
            mTvBuyYet.setVisibility(View.VISIBLE);
        } else {
            mTvBuyYet.setVisibility(View.GONE);
            mLayoutBuy.setVisibility(View.VISIBLE);
            mTvPrice.setText("" + bean.getDiamond());
        }
    }

    private void setRecommend(List<LiveReplayBean> list) {
        if (GZUtils.isEmptyCollection(list)) {
            mLayoutRootRecommendSee.setVisibility(View.GONE);
            return;
        }
        mLayoutRootRecommendSee.setVisibility(View.VISIBLE);

        // LayoutHelper fills the grid from item_course_recommend and hands each item view and its
        // replay to onItemBind, which sets the title, small cover and click target.
        LayoutHelper.getInstance(getApplicationContext()).setGridLayoutData(mGrdLayoutRecommend, R.layout
                .item_course_recommend, list, null, null,
                new LayoutHelper.OnLayoutItemListener<LiveReplayBean>() {

                    @Override
                    public void onItemBind(View view, final LiveReplayBean data, int index) {
                        String title = data.getTitle();
                        String url = data.getImageUrl();
                        TextView tvName = (TextView) view.findViewById(R.id.tv_title);
                        ImageView imgCover = (ImageView) view.findViewById(R.id.img_cover);
                        tvName.setText(GZUtils.formatNullString(title));
                        GZUtils.displayImage(getCurrentActivity(), url, imgCover, GZUtils.ImageLoadState.SMALL);


                        view.setOnClickListener(new OnDelayedClickListener(800) {

                            @Override
                            public void onDelayClick(View view) {
                                // Opens another instance of this activity for the tapped replay.
                                startReplayDetailPage(data);
                            }
                        });
                    }
                });
    }

    /**
     * 跳转到下一个直播回放的界面
     *
     * @param data
     */
    private void startReplayDetailPage(LiveReplayBean data) {
        Intent intent = getStartIntent(LiveReplayDetailActivity.class);
        // This is the same extra key that getIntentData reads, so the new page loads the
        // recommended replay.
        intent.putExtra("liveReplayId", data.getReplayId());
        myStartActivity(intent);
    }

    private void fillViewData(LiveReplayDetailBean bean) {
        mTvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        mTvDesc.setText(GZUtils.formatNullString(bean.getDes()));
        // An empty or null end time hides the prompt. Otherwise the raw string is inserted into
        // format_live_indate_prompt.
        String endTime = bean.getEndTime();
        if (TextUtils.isEmpty(endTime)) {
            mTvPrompt.setVisibility(View.GONE);
        } else {
            mTvPrompt.setVisibility(View.VISIBLE);
            mTvPrompt.setText(getString(R.string.format_live_indate_prompt, endTime));
        }

        setViewBuyState(bean);
        GZUtils.displayImage(LiveReplayDetailActivity.this, bean.getImageUrl(), getImgVideoCover(), GZUtils
                .ImageLoadState.BIG);
        setTeacherList(parse2TeacherList(bean));
        setRecommend(bean.getReplayList());

        // Assigning the bean last means share and buy only see it after every view has been
        // filled.
        mLiveDetailBean = bean;
    }

    /**
     * Requests the detail for mReplayId. A null payload shows the no-data state and a failure
     * shows the error state; a bean fills the views before toMain.
     */
    private void httpGetDetail() {
        HttpHelper helper = getHttpHelper();
        Call<LiveReplayDetailModel> call = helper.getRequestApis().getLiveReplayDetail(new LiveReplayDetailParam
                (mReplayId));
        helper.asyncCall(call, new OnSimpleHttpStateListener<LiveReplayDetailModel>() {

            @Override
            public void onSuccess(Call<LiveReplayDetailModel> call, LiveReplayDetailModel model) {
                LiveReplayDetailBean bean = model.getData();
                if (bean == null) {
                    toNoData();
                    return;
                }
                fillViewData(bean);
                toMain();
            }

            @Override
            public void onFailure(Call<LiveReplayDetailModel> call, HttpErrorBean cause) {
                toError();
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    @Override
    protected boolean needSwipeBack() {
        // Swipe-back is turned off when CompatUtil.isNeedCompat8 returns true.
        return !CompatUtil.isNeedCompat8(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startBuyPage() {
        Intent intent = new Intent(getApplicationContext(), LiveReplayBuyActivity.class);
        // The buy page gets the id from the loaded bean rather than mReplayId.
        intent.putExtra("liveReplayId", mLiveDetailBean.getReplayId());
        myStartActivity(intent);
    }

    /**
     * Purchase state is read from the bought label's visibility, which setViewBuyState keeps in
     * step with buyStatus.
     */
    private boolean isBuyYet() {
        return mTvBuyYet.getVisibility() == View.VISIBLE;
    }

    private void playVideo(String url) {
        // An unbought replay only shows the toll toast. Otherwise state events are enabled before
        // playback so that onEvent(VideoStateEvent) can react.
        if (!isBuyYet()) {
            showShortToast(getString(R.string.tip_video_toll));
            return;
        }

        setPlayStateEventEnable(true);
        hideCover();
        play(url, true);
    }

    /**
     * 重置view状态
     */
    private void resetPlayView() {
        // Turns state events off and brings the cover back so the next click can start playback
        // again.
        setPlayStateEventEnable(false);
        mLayoutCover.setVisibility(View.VISIBLE);
    }

    private void hideCover() {
        if (mLayoutCover.isShown()) {
            mLayoutCover.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean enableCoverView() {
        return true;
    }

    @Override
    public boolean enableVideoCache() {
        return true;
    }

    private void configViewState(boolean isLandscape) {
        if (isLandscape) {
            // The height is read only once, before the area is resized, because a later landscape
            // switch would read the enlarged size.
            if (mVideoHeight == 0) {
                mVideoHeight = mLayoutCover.getHeight();
            }
            mBtnBack.setVisibility(View.GONE);
            setFullScreen(true);
            int width = DISPLAY_WIDTH;
            setViewSize(mLayoutVAM, ViewGroup.LayoutParams.MATCH_PARENT, width);
            setVideoName("");
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
            setFullScreen(false);
            setViewSize(mLayoutVAM, ViewGroup.LayoutParams.MATCH_PARENT, mVideoHeight);
        }
        // Swipe-back is allowed only in portrait.
        setSwipeBackEnable(!isLandscape);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_live_replay_detail;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Configuration changes are ignored while isShowingActivity is false.
        if (!isShowingActivity()) {
            return;
        }

        configViewState(isLandscape());
    }

    @Subscribe
    public void onEvent(LiveReplayBuyStateEvent event) {
        // Only a successful purchase of this same replay triggers a reload. The reload updates the
        // bought state and so unlocks playback.
        if (event.isSuccess() && mReplayId.equals(event.getId())) {
            httpGetDetail();
        }
    }

    @Subscribe
    public void onEvent(VideoStateEvent event) {
        // State -2 brings the cover back. After any state event, further state events are turned
        // off until the next playVideo.
        if (event.getState() == -2) {
            resetPlayView();
        }

        setPlayStateEventEnable(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Share resources are released after the base teardown.
        releaseShare();
    }
}
