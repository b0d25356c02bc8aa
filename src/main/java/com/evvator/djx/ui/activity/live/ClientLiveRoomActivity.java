/*
 * Shows a viewer's screen for one live broadcast: it loads the room details over HTTP, plays the
 * stream, joins the room's chat, and shows chat both in a chat page and, in landscape, as
 * scrolling danmu over the video. The order is getIntentData (reads liveId), then initComponent
 * (binds views, builds the pager, registers mMessageHandler with ChatroomKit), then initData,
 * which calls httpGetDetail; a successful response goes to fillViewData, which starts playback and
 * joins the chat room. Chat events come back through handleMessage and are spread to the chat
 * fragment and the danmu view. Rotation drives configViewState, which switches between a portrait
 * layout with tabs and a landscape full-screen layout with sliding overlay controls. View tags act
 * as flags: a non-null tag on mLayoutControlInfo means an animation is running, on mBtnDanmu it
 * means danmu is off, and on mBtnMirror it means mirroring is on.
 */
package com.evvator.djx.ui.activity.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.share.ShareManager;
import com.im.helper.lib.ChatroomKit;
import com.im.helper.lib.message.ChatroomGift;
import com.im.helper.lib.message.ChatroomNotification;
import com.im.helper.lib.ui.danmu.DanmuAdapter;
import com.im.helper.lib.ui.danmu.DanmuEntity;
import com.im.helper.lib.ui.danmu.MyDanmuContainerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.live.LiveDetailParam;
import com.evvator.djx.bean.live.CheckLiveStateBean;
import com.evvator.djx.bean.live.ClientLiveRoomBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.AnimatorListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.live.CheckLiveStateModel;
import com.evvator.djx.model.live.ClientLiveRoomModel;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.message.RongMessageUtil;
import com.evvator.djx.ui.activity.base.BaseVideoActivity;
import com.evvator.djx.ui.activity.start.SplashActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.ChatInputDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.fragment.base.BaseFragment;
import com.evvator.djx.ui.fragment.live.LiveChatFragment;
import com.evvator.djx.ui.fragment.live.LiveReplayFragment;
import com.evvator.djx.widget.video.MyPLVideoView;
import com.evvator.djx.widget.views.text.MyEditText;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 视频观看页面
 */
public class ClientLiveRoomActivity extends BaseVideoActivity implements Handler.Callback {
    /**
     * mLayoutControlInfo is the top overlay bar. Its tag also marks a show or hide animation in
     * progress, so its visibility alone decides whether the controls count as shown.
     */
    private View mLayoutCover, mBtnFullScreen, mLayoutVAM, mLayoutControlInfo, mLayoutBottomControl;
    private ImageView mImgHeader;
    private TextView mTvNickName, mTvTitle, mTvLiveNotice;
    private MyDanmuContainerView mDanmuView;
    private Button mBtnDanmu, mBtnMirror, mBtnSwitchCamera, mBtnExit;
    private ViewPager mPager;
    private MyPageAdapter myPageAdapter;
    /**
     * Set from mLayoutCover's height the first time landscape is entered and restored on return to
     * portrait. 0 means it has not been captured yet.
     */
    private int mVideoHeight;
    /**
     * Registered with ChatroomKit in initComponent and removed in quitChatRoom. Its messages are
     * handled by this activity's handleMessage.
     */
    private Handler mMessageHandler = new Handler(this);
    private LiveChatFragment mLiveChatFragment;
    /**
     * True when initComponent found existing fragments and redirected to the splash screen.
     * initListener and initData then return at once, because no views were bound.
     */
    private boolean mIsInitFragmentStack = false;
    private String mLiveId;
    /**
     * Gets the what=1 message posted by sendHideLiveControlMessage. It only starts the hide
     * animation if the controls are still visible when the delay ends.
     */
    private Handler mHideLiveControlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isShownLiveControl()) return;
            hideAnimLiveControl();
        }
    };

    private View mBtnInput;
    private ChatInputDialog mInputDialog = null;
    private GeneralDialog mLiveStopDialog;
    private View mBtnBack;
    /**
     * Changed only inside the asynchronous join and quit callbacks. sendMessage drops text while
     * this is false.
     */
    private boolean mIsJoinedRoom = false;
    private ClientLiveRoomBean mLiveRoomBean; // 直播间房间bean
    // 频繁检查服务器的直播状态间隔时间
    private final long STOPPED_CHECK_INTERVAL_TIME = 60 * 60 * 1000;
    /**
     * Written only when the stop dialog is shown, and reset to 0 when buffering ends. 0 makes the
     * next check always pass the throttle.
     */
    private long mLastStoppedCheckTime = 0;

    @Override
    protected void getIntentData(Bundle bundle) {
        // getStringExtra gives null when the extra is missing, and that null flows into both
        // detail requests.
        mLiveId = getIntent().getStringExtra("liveId");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_client_live_room;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // When this returns true the rest of setup is skipped, so no views are bound; the later
        // lifecycle methods test the same flag before touching any view.
        mIsInitFragmentStack = initFragmentStack();
        if (mIsInitFragmentStack) return;
        initTitle();
        mLayoutVAM = bindView(R.id.layout_cover_vam);
        mLayoutCover = bindView(R.id.layout_cover);
        mBtnFullScreen = bindView(R.id.btn_full_screen);
        mTvLiveNotice = bindView(R.id.tv_live_notice);
        mBtnInput = bindView(R.id.btn_input);
        mLayoutBottomControl = bindView(R.id.layout_bottom_control);

        setVideoVisibility(true);
        initPages();
        initTopControl();
        // The handler is registered before any room is joined. Each handleMessageAS call bails out
        // while the activity is finishing, and checkAdminState ignores events until mLiveRoomBean
        // is loaded.
        ChatroomKit.addEventHandler(mMessageHandler);
    }

    @Override
    protected boolean enableInitCollector() {
        return false;
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // The flag is tested before the super call, so the base listeners are skipped as well when
        // the activity redirected.
        if (mIsInitFragmentStack) return;
        super.initListener(savedInstanceState);
        mLayoutCover.setOnClickListener(mOnClickListener);
        mBtnFullScreen.setOnClickListener(mOnClickListener);
        mBtnInput.setOnClickListener(mOnClickListener);

        // A tap on the video toggles the overlay controls; toggleLiveControlAnim ignores the tap
        // in portrait.
        mVideoView.setOnGestureListener(new MyPLVideoView.OnGestureClickListener() {
            @Override
            public void onClick() {
                toggleLiveControlAnim();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mIsInitFragmentStack) return;
        httpGetDetail();
    }

    @Override
    protected void onDataErrorClick() {
        // The retry from the data-error page just repeats the detail request.
        httpGetDetail();
    }

    /**
     * 单击屏幕后,延迟隐藏的消息
     */
    private void sendHideLiveControlMessage() {
        // Clearing any pending message first keeps one timer at most, so each call restarts the
        // full 5-second countdown.
        removeHideLiveControlMessage();
        // The what value 1 must match removeHideLiveControlMessage, or older timers would survive.
        mHideLiveControlHandler.sendEmptyMessageDelayed(1, 5000);
    }

    private void removeHideLiveControlMessage() {
        mHideLiveControlHandler.removeMessages(1);
    }

    private void setLiveControlVisibility(int visibility) {
        // Both bars are always switched together, so isShownLiveControl can test the top bar
        // alone.
        mLayoutControlInfo.setVisibility(visibility);
        mLayoutBottomControl.setVisibility(visibility);
    }

    private boolean isShownLiveControl() {
        return mLayoutControlInfo.getVisibility() == View.VISIBLE;
    }

    private void toggleLiveControlAnim() {
        // Portrait has no overlay controls, and taps during a running animation are ignored so
        // that two AnimatorSets never fight over translationY.
        if (!isLandscape() || mLayoutControlInfo.getTag() != null) return;
        if (isShownLiveControl()) {
            hideAnimLiveControl();
        } else {
            showAnimLiveControl();
        }
    }

    private void showAnimLiveControl() {
        if (mLayoutControlInfo.getTag() != null) return;

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.setInterpolator(new OvershootInterpolator());

        animSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The busy tag is set first. The bars are made visible before they move, so they
                // can be seen sliding in from their offscreen offsets.
                mLayoutControlInfo.setTag(0);
                setLiveControlVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the tag re-enables toggling. The auto-hide timer starts only after the
                // slide-in ends, so the controls stay visible for 300 ms of animation plus 5
                // seconds.
                mLayoutControlInfo.setTag(null);
                sendHideLiveControlMessage();
            }
        });


        // The bar heights serve as offsets. With a top height of 120 px the top bar moves from
        // -120 to 0, sliding down from above, while the bottom bar rises from +its height to 0.
        int h = mLayoutControlInfo.getHeight();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mLayoutControlInfo, "translationY", -h, 0);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mLayoutBottomControl, "translationY",
                mLayoutBottomControl.getHeight(), 0);

        // Both animators run together under the set's 300 ms duration and overshoot interpolator.
        animSet.play(anim1).with(anim2);
        animSet.start();
    }

    private void hideAnimLiveControl() {
        if (mLayoutControlInfo.getTag() != null) return;

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.setInterpolator(new DecelerateInterpolator());

        animSet.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Unlike showing, visibility is left alone here so that the slide-out stays
                // visible; GONE is applied only at the end.
                mLayoutControlInfo.setTag(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutControlInfo.setTag(null);
                // The bars stay translated offscreen after hiding. The next show animator starts
                // from those same offsets, so no reset is needed.
                setLiveControlVisibility(View.GONE);
            }
        });

        int h = mLayoutControlInfo.getHeight();
        // This is the reverse path: the top bar goes from 0 up to -h, and the bottom bar goes from
        // 0 down by its own height.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mLayoutControlInfo, "translationY", 0, -h);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mLayoutBottomControl, "translationY",
                0, mLayoutBottomControl.getHeight());

        animSet.play(anim1).with(anim2);
        animSet.start();
    }

    /**
     * Called after the chat kit reports that our own message was sent (handleMessage case 1).
     */
    private void setDialogSent() {
        if (mInputDialog == null) return;
        mInputDialog.sent();
    }

    private void showInputDialog() {
        // Guards against showing a dialog over a window that is being torn down.
        if (isFinishing()) return;
        // The dialog is built once and reused, so its listeners are attached only on this first
        // creation.
        if (mInputDialog == null) {
            mInputDialog = new ChatInputDialog(this);
            mInputDialog.setOnAlertDialogClickListener(
                    new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                        @Override
                        public void onOK() {
                            String content = mInputDialog.getInputText();
                            // The text goes to sendMessage, which drops it without notice if the
                            // room has not been joined.
                            sendMessage(content);
                        }
                    }
            );

            mInputDialog.getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            mInputDialog.setOnImeDispatchListener(new MyEditText.OnImeDispatchListener() {
                @Override
                public boolean dispatchKeyEventPreIme(KeyEvent event) {
                    // Back is seen here before the IME consumes it. Returning false lets the event
                    // continue its normal dispatch after any landscape dismissal.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        checkCloseInputDialog();
                    }
                    return false;
                }
            });
        }

        mInputDialog.show();
        // The hint is set again after each show.
        mInputDialog.setHintText(getString(R.string.hint_input_chat_message));
        // Hides the landscape overlay bars so they do not stay over the dialog.
        hideAnimLiveControl();
    }

    private void dismissInputDialog() {
        if (mInputDialog == null) return;
        if (mInputDialog.isShowing()) mInputDialog.dismiss();
    }

    /**
     * Returns true only when a showing dialog was actually dismissed in landscape; in portrait it
     * never closes the dialog.
     */
    private boolean checkCloseInputDialog() {
        if (mInputDialog == null) return false;

        if (isLandscape()) {
            if (mInputDialog.isShowing()) {
                mInputDialog.dismiss();
                return true;
            }
        }

        return false;
    }

    /**
     * 发送评论消息
     *
     * @param content
     */
    public void sendMessage(String content) {
        // There is no queue: text sent before the join callback succeeds is lost.
        if (!isJoinedRoom()) return;
        ChatroomKit.sendMessage(RongMessageUtil.generateTextMessage(content));
    }

    public void initDanmuView() {
        mDanmuView = (MyDanmuContainerView) bindView(R.id.danmu);
        // Danmu starts visible only in landscape, matching what configViewState applies on each
        // rotation.
        int visible = isLandscape() ? View.VISIBLE : View.GONE;

        mDanmuView.setVisibility(visible);

        mDanmuView.setGravity(7);
        DanmuAdapter adapter = new DanmuAdapter(this);
        mDanmuView.setAdapter(adapter);


        mDanmuView.setSpeed(4);
    }

    private void initTopControl() {
        mLayoutControlInfo = bindView(R.id.layout_control_info);
        mImgHeader = bindView(R.id.img_header);
        mTvNickName = bindView(R.id.tv_nick_name);
        mTvTitle = bindView(R.id.tv_title);
        mBtnDanmu = bindView(R.id.btn_dm);
        mBtnMirror = bindView(R.id.preview_mirror_btn);
        mBtnSwitchCamera = bindView(R.id.camera_switch_btn);
        mBtnExit = bindView(R.id.btn_exit);

        // The top bar starts hidden and appears only through showAnimLiveControl in landscape. The
        // camera-switch button is never shown on this screen.
        mLayoutControlInfo.setVisibility(View.GONE);
        mBtnSwitchCamera.setVisibility(View.GONE);

        mBtnDanmu.setOnClickListener(mOnClickListener);
        mBtnMirror.setOnClickListener(mOnClickListener);
        mBtnExit.setOnClickListener(mOnClickListener);


        // The "more" button opens the base control dialog, configured in the click listener below.
        bindView(R.id.btn_more).setOnClickListener(mOnClickListener);

        // Must run after mBtnDanmu is bound, because danmu state is later read from that button's
        // tag.
        initDanmuView();
    }

    private void switchDanmuState() {
        // The current state is read before flipping. If danmu was on (tag null), the view and the
        // input button are hidden, the tag becomes 0 and the button is selected; otherwise all of
        // this is reversed.
        boolean isEnableDanmu = isEnableDanmu();
        int danmuVisible = isEnableDanmu ? View.GONE : View.VISIBLE;
        mDanmuView.setVisibility(danmuVisible);
        showShortToast(getString(isEnableDanmu ? R.string.danmu_close : R.string.danmu_open));

        if (isEnableDanmu) {
            mBtnDanmu.setTag(0);
        } else {
            mBtnDanmu.setTag(null);
        }

        mBtnDanmu.setSelected(isEnableDanmu);
        // The input button shares danmu's visibility, so composing is offered only while danmu is
        // shown.
        mBtnInput.setVisibility(danmuVisible);
    }

    private boolean isEnableDanmu() {
        // A null tag means danmu is enabled, which is the default after creation.
        return mBtnDanmu.getTag() == null;
    }

    public boolean isJoinedRoom() {
        return mIsJoinedRoom;
    }

    private void joinChatRoom(String liveId) {
        // Only a join that already succeeded prevents a new request, since the flag is set inside
        // the asynchronous callback.
        if (mIsJoinedRoom) return;

        // The liveId is used as the chat room id, and success is what enables sendMessage.
        RongMessageUtil.joinChatRoom(liveId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mIsJoinedRoom = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mIsJoinedRoom = false;
            }
        });
    }

    private void quitChatRoom() {
        ChatroomKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mIsJoinedRoom = false;
                GZUtils.outPrintln("退出聊天室成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                GZUtils.outPrintln("退出聊天室失败! errorCode = " + errorCode);
            }
        });

        // The handler is removed right after the quit is requested, without waiting for the
        // callback, so no more chat events reach this activity after onDestroy.
        ChatroomKit.removeEventHandler(mMessageHandler);
    }

    private LiveChatFragment getLiveChatFragment() {
        // The cached instance is returned first. Otherwise the fragment manager is scanned for the
        // first LiveChatFragment, and the result can still be null if none is attached yet.
        if (mLiveChatFragment != null) return mLiveChatFragment;

        for (Fragment f : getSupportFragmentManager().getFragments())
            if (f instanceof LiveChatFragment) {
                mLiveChatFragment = (LiveChatFragment) f;
                break;
            }

        return mLiveChatFragment;
    }

    private boolean initFragmentStack() {
        // Any fragments already present at creation cause all pages to close and the splash screen
        // to start. Returning true makes the rest of setup skip.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            closeAllPages();
            myStartActivity(SplashActivity.class);
            return true;
        }

        return false;
    }

    private void initPages() {
        myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        myPageAdapter.setFragmentList(getPages());

        SmartTabLayout tabs = bindView(R.id.tabs);
        mPager = bindView(R.id.vp);
        // With only two pages a limit of 3 keeps both alive, so the chat and replay fragments are
        // not destroyed when the user switches tabs.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(myPageAdapter);
        // The tab titles come from MyPageAdapter.getPageTitle.
        tabs.setViewPager(mPager);
    }

    private List<BaseFragment> getPages() {
        // The list order is the tab order: chat first, replay second.
        List<BaseFragment> res = new ArrayList<BaseFragment>(2);

        LiveChatFragment liveChatFragment = new LiveChatFragment();
        liveChatFragment.setTitle(getString(R.string.live_chat));
        res.add(liveChatFragment); // 直播互动

        LiveReplayFragment liveReplayFragment = new LiveReplayFragment();
        liveReplayFragment.setTitle(getString(R.string.replay_live));
        res.add(liveReplayFragment); // 回放

        return res;
    }

    private LiveReplayFragment getReplayFragment() {
        // Lookup uses exact class name through the adapter's list and returns null if no such page
        // exists.
        return myPageAdapter.getFragment(LiveReplayFragment.class);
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

    public void share() {
        // Reads the title from mLiveRoomBean, so it relies on the room details having been loaded.
        share(generateShareInfo(
                mLiveRoomBean.getTitle(),
                null, null, ShareManager.ShareKeys.liveType, mLiveId
        ));
    }


    private void fillViewData(ClientLiveRoomBean bean) {
        // The response arrives asynchronously and may come after the user has left the screen.
        if (isFinishing()) return;

        //fill replay data
        LiveReplayFragment replayFragment = getReplayFragment();
        if (replayFragment != null)
            replayFragment.setData(bean.getReplayList());

        mTvNickName.setText(GZUtils.formatNullString(bean.getRealname()));
        mTvTitle.setText(GZUtils.formatNullString(bean.getTitle()));

        String startTime = bean.getStartTime();
        // The notice is empty when the server gave no start time; otherwise the time is put into
        // the format string.
        String liveNotice = TextUtils.isEmpty(startTime) ? "" :
                getString(R.string.format_live_predict_start_time, startTime);
        mTvLiveNotice.setText(liveNotice);

        GZUtils.displayImage(this, bean.getImageUrl(), mImgHeader, GZUtils.ImageLoadState.MY_HEADER);

        // Playback starts only when live status is 1 and a URL is present. Any other case shows
        // the cover, which reloads on tap, and hides the full-screen button.
        if (bean.getLiveStatus() == 1 && !TextUtils.isEmpty(bean.getUrl()))
            playVideo(bean.getUrl());
        else
            resetPlayView();

        // Storing the bean makes isLoaded true, so later request failures show a toast instead of
        // replacing the screen with the error page.
        mLiveRoomBean = bean;
        LiveChatFragment fragment = getLiveChatFragment();
        if (fragment != null)
            fragment.setLiveRoomBean(mLiveRoomBean);

        // Joins using the bean's liveId. Repeated reloads skip the join once one has succeeded.
        joinChatRoom(mLiveRoomBean.getLiveId());
    }

    private boolean isLoaded() {
        return mLiveRoomBean != null;
    }

    private void showLiveStopDialog() {
        if (mLiveStopDialog == null) {
            mLiveStopDialog = new GeneralDialog(this);
            mLiveStopDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    myFinish();
                }
            });
        }
        mLiveStopDialog.show();
        mLiveStopDialog.setMessage(R.string.live_finished_whether_exit);
        mLiveStopDialog.setButtonOkText(getString(R.string.exit));
    }

    private boolean isAdmin() {
        // Uses the same 1/0 coding that checkAdminState writes back into the bean.
        return mLiveRoomBean.getAdminStatus() == 1;
    }

    private void httpCheckLiveStopped(final boolean isShowDialog) {
        // Only dialog-showing checks are throttled. For example, a stop dialog shown at time t
        // followed by another stop error 10 minutes later gives 600,000 < 3,600,000, so no request
        // is sent.
        if (isShowDialog && System.currentTimeMillis() - mLastStoppedCheckTime <
                STOPPED_CHECK_INTERVAL_TIME) return;

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(
                httpHelper.getRequestApis().checkLiveState(
                        new LiveDetailParam(mLiveRoomBean.getLiveId())
                ), new OnSimpleHttpStateListener<CheckLiveStateModel>() {

                    @Override
                    public void onFailure(Call<CheckLiveStateModel> call, HttpErrorBean httpErrorBean) {
                    }

                    @Override
                    public void onSuccess(Call<CheckLiveStateModel> call, CheckLiveStateModel model) {
                        CheckLiveStateBean res = model.getData();
                        // A response without data is ignored, and playback state is left
                        // unchanged.
                        if (res == null) return;

                        // Status 0 means the broadcast has ended. The timestamp starts the
                        // one-hour throttle, and the input dialog is closed so that the stop
                        // dialog is not hidden behind it.
                        if (res.getLiveStatus() == 0 && isShowDialog) {
                            mLastStoppedCheckTime = System.currentTimeMillis();
                            dismissInputDialog();
                            showLiveStopDialog();
                        }
                    }
                }
        );
    }

    private void httpGetDetail() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getClientLiveRoomInfo(new LiveDetailParam(mLiveId)),
                new OnSimpleHttpStateListener<ClientLiveRoomModel>() {

                    @Override
                    public void onFailure(Call<ClientLiveRoomModel> call, HttpErrorBean httpErrorBean) {
                        // Once content is shown, a failed refresh only toasts, using the server
                        // message or a fallback. A first-load failure shows the error page, whose
                        // retry calls onDataErrorClick.
                        if (isLoaded())
                            showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_load)));
                        else
                            toError();
                    }

                    @Override
                    public void onSuccess(Call<ClientLiveRoomModel> call, ClientLiveRoomModel model) {
                        ClientLiveRoomBean res = model.getData();
                        // An empty result replaces the screen with the no-data page only on first
                        // load; content that is already shown is kept.
                        if (res == null) {
                            if (!isLoaded()) toNoData();
                            return;
                        }

                        fillViewData(res);
                        // Switches from the loading state to the content after the views have been
                        // filled.
                        toMain();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void switchMirror() {
        // Flips both the video mirroring and the remembered tag that isMirrored reads.
        setMirror(!isMirrored(), true);
    }

    private void setMirror(boolean b, boolean isSetButtonTag) {
        mVideoView.setMirror(b);
        // When isSetButtonTag is false only the video changes. configViewState uses this to show
        // an unmirrored portrait view while keeping the preference for the next landscape.
        if (!isSetButtonTag) return;

        if (b)
            mBtnMirror.setTag(0);
        else
            mBtnMirror.setTag(null);
    }

    private boolean isMirrored() {
        return mBtnMirror.getTag() != null;
    }

    private void playVideo(String url) {
        hideCover();
        play(url, true);
        // The full-screen button exists only in portrait; in landscape the exit button returns to
        // portrait instead.
        if (isLandscape())
            mBtnFullScreen.setVisibility(View.GONE);
        else
            mBtnFullScreen.setVisibility(View.VISIBLE);
    }

    private void resetPlayView() {
        mLayoutCover.setVisibility(View.VISIBLE);
        mBtnFullScreen.setVisibility(View.GONE);
    }

    private void hideCover() {
        if (mLayoutCover.getVisibility() == View.VISIBLE)
            mLayoutCover.setVisibility(View.GONE);
    }

    private void configViewState(boolean isLandscape) {
        if (isLandscape) {
            // Captured once, before the layout is resized, so the portrait height can be restored
            // later.
            if (mVideoHeight == 0)
                mVideoHeight = mLayoutCover.getHeight();
            mBtnBack.setVisibility(View.GONE);

            setFullScreen(true);

            // The layout height is set equal to DISPLAY_WIDTH; for example, a width of 1080 gives
            // a 1080 px tall video area at full width.
            int w = DISPLAY_WIDTH;
            int h = w;
            setViewSize(mLayoutVAM,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    h);
            setVideoName("");
            mBtnFullScreen.setVisibility(View.GONE);
            // Danmu reappears only if the user has not turned it off.
            if (isEnableDanmu())
                mDanmuView.setVisibility(View.VISIBLE);

            // Reapplies mirroring that was dropped for portrait, without touching the tag.
            if (isMirrored()) setMirror(true, false);

            mPager.setVisibility(View.GONE);

            // The controls slide in on each entry into landscape and auto-hide 5 seconds after the
            // slide ends.
            showAnimLiveControl();
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
            mBtnFullScreen.setVisibility(View.VISIBLE);
            mDanmuView.setVisibility(View.GONE);

            setFullScreen(false);
            setViewSize(mLayoutVAM,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    mVideoHeight);
            // Portrait always shows the video unmirrored, and the tag keeps the preference.
            if (isMirrored()) setMirror(false, false);
            mPager.setVisibility(View.VISIBLE);

            // Hidden at once without animation. A pending hide message later finds the controls
            // not shown and does nothing.
            setLiveControlVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Config changes arriving while the activity is not showing are ignored.
        if (!isShowingActivity()) return;

        configViewState(isLandscape());
    }

    @Override
    public boolean enableCoverView() {
        return true;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    public boolean isLiving() {
        return true;
    }

    @Override
    public boolean enableVideoCache() {
        return true;
    }

    /**
     * One shared listener handles all these views; the 800 passed in is the delay used for
     * repeated clicks.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.layout_cover:
                    // Tapping the cover (shown when not playing) asks the server again for room
                    // details.
                    httpGetDetail();
                    break;
                case R.id.preview_mirror_btn:
                    switchMirror();
                    break;
                case R.id.btn_exit:
                    // Requests portrait orientation and closes the soft keyboard.
                    CompatUtil.setDisplayOrientation(false, getCurrentActivity());
                    hideKeyBoard();
                    break;
                case R.id.btn_full_screen:
                    CompatUtil.setDisplayOrientation(true, getCurrentActivity());
                    hideKeyBoard();
                    break;
                case R.id.btn_more:
                    // The base control dialog is shown with its mirror and speed sections hidden.
                    showControlDialog().setViewsVisibility(View.GONE,
                            R.id.layout_mirror, R.id.rgp_speed, R.id.layout_speed);
                    break;
                case R.id.btn_dm:
                    switchDanmuState();
                    break;
                case R.id.btn_input:
                    showInputDialog();
            }
        }
    };

    @Override
    public void onVideoPLInfo(int what, int extra) {
        // After playback buffers again, the throttle is cleared, so a later stop error is checked
        // at once even within the hour.
        if (what == 702) // buffering end
            mLastStoppedCheckTime = 0;
    }

    @Override
    public void onVideoError(int errorCode) {
        switch (errorCode) {
            default:
                break;
            case -3: // live stopped
                // Checks with the server whether the broadcast really ended before showing the
                // exit dialog.
                httpCheckLiveStopped(true);
                break;

            case -2: // live is not start
                // Shows the cover again, which can be tapped to reload the details.
                resetPlayView();
                break;
        }
    }

    private void checkAdminState(boolean isAdmin, String userId) {
        // Events before the room loads, or without a user id, are ignored; only events about the
        // current user update the bean.
        if(mLiveRoomBean == null || TextUtils.isEmpty(userId)) return;
        if(!userId.equals(getUserInfo().getUserId())) return;

        // Writes the new admin status into the shared bean and pushes it to the chat page so that
        // it re-reads it.
        mLiveRoomBean.setAdminStatus(isAdmin ? 1 : 0);
        LiveChatFragment fragment = getLiveChatFragment();
        if(fragment != null)
            fragment.setLiveRoomBean(mLiveRoomBean);
    }

    private void handleMessageAS(Object obj, boolean isAdded) {
        if (isFinishing()) return;

        // Both received messages and confirmations of our own sent messages arrive here as Rong
        // messages in obj.
        io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) obj;
        // Every message reaches the chat page; isAdded tells it whether this is our own sent
        // message.
        addChatPageMessage(message, isAdded);

        MessageContent msgContent = message.getContent();

        // Text also becomes danmu, and chat notifications may change the current user's admin
        // status; gifts get no extra handling.
        if (msgContent instanceof TextMessage)
            sendDanmu((TextMessage) msgContent);
        else if (msgContent instanceof ChatroomNotification) {
            ChatroomNotification notify = (ChatroomNotification) msgContent;
            checkAdminState(notify.getAdminStatus() == 1, notify.getId());
        }
        else if (msgContent instanceof ChatroomGift) {
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // what 0 carries a message that is passed on with isAdded false; what 1 carries one passed
        // with true and then resets the send button and input dialog; what -1 carries an error
        // code in arg1, shown as a toast.
        switch (message.what) {
            case 0:
                handleMessageAS(message.obj, false);
                break;
            case 1:
                handleMessageAS(message.obj, true);
                getLiveChatFragment().setSendBtnState(false);
                setDialogSent();
                break;
            case -1:
                int errorCode = message.arg1;
                String msg = RongMessageUtil.getInstance(getApplicationContext()).errorCode2Msg(errorCode);
                showShortToast(msg);
                getLiveChatFragment().setSendBtnState(false);
                break;
        }
        // Returning false lets the Handler continue with its own handleMessage after this
        // callback.
        return false;
    }

    public String getLiveId() {
        return mLiveId;
    }

    private void addChatPageMessage(io.rong.imlib.model.Message message, boolean sendSuccess) {
        LiveChatFragment fragment = getLiveChatFragment();
        fragment.addMessage(message, sendSuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the chat room and unregisters the handler after base teardown.
        quitChatRoom();
    }

    public void sendDanmu(TextMessage textMessage) {
        // Danmu is added only while the view is visible, meaning landscape with danmu enabled.
        if (mDanmuView.getVisibility() != View.VISIBLE) return;
        if (textMessage == null) return;

        UserInfo userInfo = textMessage.getUserInfo();
        if (userInfo == null) return;
        // Any exception while building the entry is logged and the danmu is skipped; for example,
        // a null portrait URI makes toString throw.
        try {
            DanmuEntity danmuEntity = new DanmuEntity();
            String imgUrl = userInfo.getPortraitUri().toString();
            danmuEntity.setContent(GZUtils.formatNullString(textMessage.getContent()));
            danmuEntity.setPortrait(userInfo.getPortraitUri());
            danmuEntity.setImgUrl(imgUrl);
            danmuEntity.setName(GZUtils.formatNullString(userInfo.getName()));
            danmuEntity.setType(0);
            mDanmuView.addDanmu(danmuEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class MyPageAdapter extends FragmentPagerAdapter {

        /**
         * Holds the adapter's own copy of the pages, filled by setFragmentList.
         */
        private List<BaseFragment> mFragmentList = new ArrayList<>();


        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragmentList(List<BaseFragment> fragmentList) {
            // A null list is ignored and the current pages are kept; otherwise the contents are
            // replaced.
            if (fragmentList == null) return;

            mFragmentList.clear();
            mFragmentList.addAll(fragmentList);
        }

        public List<BaseFragment> getFragmentList() {
            return mFragmentList;
        }

        /**
         * Fragments are matched by their exact class name, so a subclass does not match.
         */
        @SuppressWarnings("unchecked")
        public <T> T getFragment(Class<T> cls) {
            // Returns the first page whose class name matches, or null. The unchecked cast matches
            // because the class names are equal.
            T t = null;
            for (Fragment f : mFragmentList) {
                String name1 = f.getClass().getName();
                String name2 = cls.getName();
                if (name1.equals(name2)) {
                    t = (T) f;
                    break;
                }
            }

            return t;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = mFragmentList.get(position);
            if (fragment instanceof LiveChatFragment) {
                // Caches the chat page in the activity field, so getLiveChatFragment finds it
                // without scanning the fragment manager.
                mLiveChatFragment = (LiveChatFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from the titles set in getPages.
            return mFragmentList.get(position).getTitle();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the base finishUpdate is caught and printed instead of
            // being rethrown.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

}
