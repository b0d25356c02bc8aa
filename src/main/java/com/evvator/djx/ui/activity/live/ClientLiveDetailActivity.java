/*
 * Shows the detail screen of one live course, chosen by the "liveId" intent extra. httpGetDetail
 * loads the course from the server and passes it to fillViewData, which fills the header views and
 * the three fixed tab fragments. fillViewData also caches the bean that the share and sign-up
 * clicks read, so those clicks expect one successful load to have happened first. A purchase posts
 * a LiveBuyStateEvent, and this class's own @Subscribe handler answers it by reloading and moving
 * to the directory tab. Collect requests report back through LiveCollectStateEvent, whose handler
 * updates the collect button or shows a toast.
 */
package com.evvator.djx.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.share.ShareManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evvator.djx.R;
import com.evvator.djx.adapter.fragment.MyFragmentPagerAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.live.LiveDetailParam;
import com.evvator.djx.bean.http.param.pay.PayLiveParam;
import com.evvator.djx.bean.live.LiveDetailBean;
import com.evvator.djx.event.live.LiveBuyStateEvent;
import com.evvator.djx.event.other.LiveCollectStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.live.LiveDetailModel;
import com.evvator.djx.support.helper.TargetStatusHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.activity.pay.LiveBuyActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.fragment.base.BaseFragment;
import com.evvator.djx.ui.fragment.live.RoomAboutCourseFragment;
import com.evvator.djx.ui.fragment.live.RoomCourseDetailFragment;
import com.evvator.djx.ui.fragment.live.RoomCourseDirectoryFragment;
import com.evvator.djx.widget.button.ImageTextButton;
import com.evvator.djx.widget.scroll.GZViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ClientLiveDetailActivity extends BaseListActivity {

    /**
     * Read from the intent once. It is sent with every request, compared with the ids carried by
     * incoming events, and passed on as "liveId" to the room and buy pages.
     */
    private String mLiveId;

    /**
     * The last detail that loaded successfully; it stays null until the first success. The share
     * click and handleSignUp both read it.
     */
    private LiveDetailBean mLiveDetailBean;

    private TextView mTvPrompt, mTvPrice, mTvOriginalPrice, mTvSignUpState;

    private ImageView mImgCover;

    private View mBtnSignUp, mBtnShare, mLayoutOriginalPrice;

    private ImageTextButton mBtnCollect;

    /**
     * Built on the first customer-service click and reused by later clicks.
     */
    private GeneralDialog mCallPhoneDialog;

    /**
     * Holds the three tab fragments; fillViewData finds each of them by class through this
     * adapter.
     */
    private MyFragmentPagerAdapter myPageAdapter;

    private GZViewPager mPager;

    /**
     * Buy state parsed from the latest detail; isBuy() reads it to decide what the sign-up button
     * does.
     */
    private boolean mIsBuy;

    // 初始的收藏状态，默认为null，在请求到收藏状态时，初始化该值
    private Boolean mInitialCollectState = null;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // The same key is used by LiveListActivity's week items and by startLiveRoomPage and
        // startBuyPage.
        mLiveId = getIntent().getStringExtra("liveId");
    }

    @Override
    protected void initActionbar() {
        setToolbarTitle(getString(R.string.live_room));
        setBackNavigation();
        setEnableToolbarDivider(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_client_live_detail;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mTvPrompt = (TextView) bindView(R.id.tv_prompt);
        mTvPrice = (TextView) bindView(R.id.tv_price);
        mTvOriginalPrice = (TextView) bindView(R.id.tv_original_price);
        mImgCover = (ImageView) bindView(R.id.img_cover);
        mBtnCollect = (ImageTextButton) bindView(R.id.btn_collect);
        mBtnSignUp = bindView(R.id.btn_sign_up);
        mTvSignUpState = (TextView) bindView(R.id.tv_sign_up_state);
        mLayoutOriginalPrice = bindView(R.id.layout_original_price);
        mBtnShare = bindView(R.id.btn_share);
        // Runs during component setup, so myPageAdapter exists before any detail response can
        // reach fillViewData.
        initPages();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        bindView(R.id.btn_service).setOnClickListener(mOnClickListener);
        mBtnCollect.setOnClickListener(mOnClickListener);
        mBtnShare.setOnClickListener(mOnClickListener);
        mBtnSignUp.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load; onDataErrorClick retries with the same request.
        httpGetDetail();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetDetail();
    }

    private void initPages() {
        myPageAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myPageAdapter.setFragmentList(getPages());

        SmartTabLayout tabLayout = (SmartTabLayout) bindView(R.id.tabs);
        mPager = (GZViewPager) bindView(R.id.pager);
        // Turns off scrolling on the custom pager. The offscreen limit of 3 covers both neighbours
        // of any page, so all three fragments stay alive once created.
        mPager.setScrollEnable(false);
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(myPageAdapter);
        tabLayout.setViewPager(mPager);
    }

    private List<BaseFragment> getPages() {
        // The order decides the tab index; index 1 must stay the directory fragment, because
        // onEvent(LiveBuyStateEvent) calls setCurrentItem(1).
        List<BaseFragment> pages = new ArrayList<BaseFragment>(3);
        RoomCourseDetailFragment courseDetailFragment = new RoomCourseDetailFragment();
        RoomCourseDirectoryFragment directoryFragment = new RoomCourseDirectoryFragment();
        RoomAboutCourseFragment courseFragment = new RoomAboutCourseFragment();

        courseDetailFragment.setTitle(getString(R.string.course_detail));
        directoryFragment.setTitle(getString(R.string.course_directory));
        courseFragment.setTitle(getString(R.string.about_course));

        pages.add(courseDetailFragment);
        pages.add(directoryFragment);
        pages.add(courseFragment);

        return pages;
    }

    /**
     * One listener serves all four buttons and dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_service:
                    showPoneDialog();
                    break;

                case R.id.btn_collect:
                    // Asks for the opposite of the state stored in the button's tag. The button is
                    // not changed here; onEvent(LiveCollectStateEvent) changes it.
                    HttpProxyApis.getInstance(getApplicationContext()).setLiveCollect(mLiveId,
                            !isCollect(), null, null);
                    break;

                case R.id.btn_share:
                    // Reads the cached mLiveDetailBean for the title and description.
                    share(generateShareInfo(mLiveDetailBean.getTitle(), mLiveDetailBean.getDes(),
                            null, ShareManager.ShareKeys.liveType, mLiveId));
                    break;

                case R.id.btn_sign_up:
                    handleSignUp();
                    break;
            }
        }
    };

    private void showPoneDialog() {
        // The OK handler is attached only when the dialog is created, so later clicks reuse the
        // same callback.
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = new GeneralDialog(this);

            mCallPhoneDialog
                    .setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                        @Override
                        public void onOK() {
                            GZUtils.callPhonePanel(getApplicationContext(),
                                    getString(R.string.service_phone));
                        }
                    });
        }

        mCallPhoneDialog.show();
        mCallPhoneDialog.setTitle(getString(R.string.contact_customer_service));
        mCallPhoneDialog.setMessage(getString(R.string.confirm_service_phone));
    }

    /**
     * 是否收藏
     *
     * @return boolean
     */
    private boolean isCollect() {
        // Collect state lives in the collect button's tag. An absent tag counts as not collected;
        // any other value is cast to Boolean.
        Object object = mBtnCollect.getTag();
        if (object == null) {
            return false;
        }

        return (Boolean) object;
    }

    /**
     * 是否已经报名
     */
    private boolean isBuy() {
        return mIsBuy;
    }

    /**
     * 设置按钮的状态为未报名或者已报名
     */
    private void setViewBuyState(boolean buy) {
        // Bought shows the filled blue background with white "already signed up" text; otherwise
        // the outlined background with blue "sign up" text.
        if (buy) {
            mBtnSignUp.setBackgroundResource(R.drawable.shape_round_fill_blue_ed_stroke_gray);
            mTvSignUpState.setText(getString(R.string.already_signed_up));
            mTvSignUpState.setTextColor(GZUtils.getColor(getApplicationContext(), R.color.white));
        } else {
            mBtnSignUp.setBackgroundResource(R.drawable.shape_round_fill_stroke_gray);
            mTvSignUpState.setText(getString(R.string.sign_up_immediately));
            mTvSignUpState.setTextColor(GZUtils.getColor(getApplicationContext(), R.color.c_blue_eb));
        }
    }

    private void fillViewData(LiveDetailBean bean) {
        TargetStatusHelper helper = TargetStatusHelper.getInstance(getApplicationContext());

        // The raw buy and collect statuses are turned into booleans by TargetStatusHelper before
        // they drive the views.
        boolean isBuy = helper.parseBuyStatus(bean.getBuyStatus());
        mIsBuy = isBuy;
        setViewBuyState(isBuy);

        boolean isCollectStatus = helper.parseCollectStatus(bean.getCollectStatus());
        // 该变量只有在第一次调用，即初始化时会赋值
        if (mInitialCollectState == null) {
            mInitialCollectState = isCollectStatus;
        }
        // The button is set from every detail load; mInitialCollectState above is assigned only on
        // the first one.
        helper.toggleCollect(mBtnCollect, isCollectStatus);

        String imgUrl = bean.getImageUrl();
        GZUtils.displayImage(this, imgUrl, mImgCover, GZUtils.ImageLoadState.BIG);

        // Share is shown only when freeStatus is above zero; for example 1 shows it, while 0 or a
        // negative value hides it.
        mBtnShare.setVisibility(bean.getFreeStatus() > 0 ? View.VISIBLE : View.GONE);
        // Any exception while filling the fragments is printed and swallowed. The header views
        // above stay updated, and mLiveDetailBean is still assigned below.
        try {
            RoomCourseDetailFragment courseDetailFragment = myPageAdapter
                    .getFragment(RoomCourseDetailFragment.class);
            courseDetailFragment.fillViewData(bean);

            RoomAboutCourseFragment courseFragment = myPageAdapter
                    .getFragment(RoomAboutCourseFragment.class);
            courseFragment.fillViewData(bean.getCourseList());

            RoomCourseDirectoryFragment directoryFragment = myPageAdapter
                    .getFragment(RoomCourseDirectoryFragment.class);
            directoryFragment.fillViewData(bean.getScheduleList());
            // The directory adapter receives the buy state and live id with each load, so it
            // matches the latest detail.
            directoryFragment.getAdapter().setIsBuy(isBuy);
            directoryFragment.getAdapter().setLiveId(bean.getLiveId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assigned last, after the views are filled, whether or not the fragment fill succeeded.
        mLiveDetailBean = bean;
    }

    /**
     * Direct purchase with no payment page, used by handleSignUp when presentDiamond is 0. On
     * success it shows a toast and posts LiveBuyStateEvent(mLiveId, true), which this activity's
     * own handler answers by reloading.
     */
    private void httpBuyCourse() {
        final HttpHelper httpHelper = getHttpHelper();

        Call<BaseModel> call = httpHelper.getRequestApis().buyLive(new PayLiveParam(mLiveId));
        httpHelper.asyncCall(call, new OnHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call call, BaseModel response) {
                showShortToast(getString(R.string.success_apply));
                EventBus.getDefault().post(new LiveBuyStateEvent(mLiveId, true));
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_apply)));
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_apply), false);
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }

    private void httpGetDetail() {
        final HttpHelper httpHelper = getHttpHelper();

        Call<LiveDetailModel> call = httpHelper.getRequestApis()
                .getLiveDetail(new LiveDetailParam(mLiveId));
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<LiveDetailModel>() {
            @Override
            public void onSuccess(Call call, LiveDetailModel response) {
                // A response with no data switches to the no-data state instead of filling views.
                LiveDetailBean bean = response.getData();
                if (bean == null) {
                    toNoData();
                    return;
                }
                fillViewData(bean);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // Error code 112 shows the server message, or the live_room_nonentity string when
                // it has none, and closes the screen. Every other failure shows the retryable
                // error state.
                if (error.getCode() == 112) {
                    showShortToast(
                            formatMessage(error.getMessage(), getString(R.string.live_room_nonentity)));
                    finish();
                    return;
                }

                toError();
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startLiveRoomPage() {
        Intent intent = getSkipIntent(ClientLiveRoomActivity.class);
        intent.putExtra("liveId", mLiveId);
        myStartActivity(intent);
    }

    private void startBuyPage() {
        Intent intent = getSkipIntent(LiveBuyActivity.class);
        intent.putExtra("liveId", mLiveId);
        myStartActivity(intent);
    }

    /**
     * A bought course opens the live room. Otherwise presentDiamond picks the path: 0 calls
     * httpBuyCourse at once, and any other value, for example 30, opens LiveBuyActivity.
     */
    private void handleSignUp() {
        if (isBuy()) {
            startLiveRoomPage();
        } else {
            if (mLiveDetailBean.getPresentDiamond() == 0) {
                httpBuyCourse();
            } else {
                startBuyPage();
            }
        }
    }

    @Subscribe
    public void onEvent(LiveBuyStateEvent event) {
        // Reacts only to a successful purchase of this live. It reloads so the buy state and
        // directory adapter update, then shows tab 1, the directory.
        if (event.isSuccess() && mLiveId.equals(event.getId())) {
            httpGetDetail();
            mPager.setCurrentItem(1);
        }
    }

    @Subscribe
    public void onEvent(LiveCollectStateEvent event) {
        String cid = event.getLiveId();
        // Events for other lives are ignored.
        if (!mLiveId.equals(cid)) {
            return;
        }

        // On success the button follows event.isAdd(). On failure the toast text depends on
        // whether an add or a delete failed, with the server message used first when present.
        if (event.isSuccess()) {
            TargetStatusHelper.getInstance(getApplicationContext())
                    .toggleCollect(mBtnCollect, event.isAdd());
        } else {
            if (event.isAdd()) {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_add_collect)));
            } else {
                showShortToast(
                        formatMessage(event.getMessage(), getString(R.string.fail_delete_collect)));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Share resources are released in onDestroy, after the base class's own teardown.
        releaseShare();
    }
}
