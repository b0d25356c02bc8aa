/*
 * Runs the anchor side of a live room: a camera preview drawn into a GLSurfaceView through
 * MediaStreamingManager, start and stop buttons, and the room's chat shown over the preview. Start
 * first calls the server's startLive with the room's live id and only begins pushing the stream
 * after that call succeeds; stop halts the stream locally with no server call. Chat events arrive
 * through handleMessage, are appended to the adapter, and text messages also float by as danmu.
 * The streaming manager follows the activity lifecycle: resumed in onResume, paused with the
 * buttons reset in onPause, destroyed in onDestroy.
 */
package com.evvator.djx.streaming;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.chat.ClientLiveChatAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.live.LiveDetailParam;
import com.evvator.djx.bean.my.MyLiveRoomBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.live.LiveStartModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.message.RongMessageUtil;
import com.evvator.djx.ui.activity.base.BaseChatActivity;
import com.im.helper.lib.ui.danmu.DanmuEntity;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import retrofit2.Call;

/**
 * 主播直播间: 摄像头预览, 开始/结束推流; 直播间的聊天列在预览上, 文字消息同时作弹幕飘过
 */
public class AVStreamingActivity extends BaseChatActivity {

    /**
     * Read from the intent in getIntentData; initComponent and initData dereference it, so the
     * launching screen must pass it under the class name key or they throw.
     */
    private MyLiveRoomBean mLiveRoomBean;
    private String mNickName, mImageUrl;
    /**
     * Created in initComponent and then used by onResume, onPause and onDestroy, which rely on it
     * already existing.
     */
    private MediaStreamingManager mStreamingManager;
    private View mBtnStart, mBtnStop;
    private ClientLiveChatAdapter mChatAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_av_streaming;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        // 由 MyLiveRoomListActivity 传入
        mNickName = getIntent().getStringExtra("nickName");
        mImageUrl = getIntent().getStringExtra("imageUrl");
        // The extra key is the bean's fully qualified class name; a missing extra leaves the field
        // null.
        mLiveRoomBean = (MyLiveRoomBean) getIntent().getSerializableExtra(MyLiveRoomBean.class.getName());
    }

    @Override
    protected void initComponent(Bundle bundle) {
        super.initComponent(bundle);
        GLSurfaceView preview = bindView(R.id.preview);
        // The manager draws the camera into this preview view and is resumed, paused and destroyed
        // along with the activity below.
        mStreamingManager = new MediaStreamingManager(getApplicationContext(), preview);
        mBtnStart = bindView(R.id.btn_start_streaming);
        mBtnStop = bindView(R.id.btn_stop_streaming);

        ImageView imgHeader = bindView(R.id.img_header);
        GZUtils.displayImage(this, mImageUrl, imgHeader, GZUtils.ImageLoadState.MY_HEADER);
        ((TextView) bindView(R.id.tv_nick_name)).setText(GZUtils.formatNullString(mNickName));
        ((TextView) bindView(R.id.tv_title)).setText(GZUtils.formatNullString(mLiveRoomBean.getTitle()));

        // 主播模式: 点学生的消息可设管理员、禁言
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mChatAdapter = new ClientLiveChatAdapter(this, mLiveRoomBean.getLiveId());
        mChatAdapter.setIsAnchor(true);
        setAdapter(mChatAdapter);
    }

    @Override
    protected void initListener(Bundle bundle) {
        super.initListener(bundle);
        initMessageListHandle();
        mBtnStart.setOnClickListener(mOnClickListener);
        mBtnStop.setOnClickListener(mOnClickListener);
        bindView(R.id.btn_exit).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Begins with only the start button visible, since nothing is pushing yet.
        setStreamingState(false);
        setLoadFinish();
        // 与观众进同一个聊天室: 以直播 ID 为房间号
        joinChatRoom(mLiveRoomBean.getLiveId());
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected boolean enableDanmu() {
        return true;
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    /**
     * 聊天室事件: 0 收到的消息, 1 自己发出的消息 (加入时的欢迎、任命管理员的通知), -1 发送失败
     */
    @Override
    public boolean handleMessage(Message msg) {
        // A send failure: arg1 holds the error code, which RongMessageUtil turns into toast text,
        // and nothing is added to the list.
        if (msg.what == -1) {
            showShortToast(RongMessageUtil.getInstance(getApplicationContext()).errorCode2Msg(msg.arg1));
            return false;
        }
        // For both received and self-sent events obj is a Rong message, and it is appended to the
        // chat list either way.
        io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
        mChatAdapter.addElement(message);
        // 列表刚被触摸过时不滚到最新消息
        if (!mIsListDown && System.currentTimeMillis() - mUpTime >= AUTO_SCROLL_DELAYED_TIME) {
            // Auto-scrolls only when no finger is on the list and at least
            // AUTO_SCROLL_DELAYED_TIME has passed since the last lift; the target is the last
            // index, e.g. 10 messages scroll to position 9.
            getRecyclerView().smoothScrollToPosition(mChatAdapter.getDataCount() - 1);
        }
        // Only text content becomes danmu; other message types appear in the chat list only.
        if (message.getContent() instanceof TextMessage) {
            addDanmu((TextMessage) message.getContent());
        }
        return false;
    }

    /**
     * 带发送者的文字消息作弹幕飘过预览
     */
    private void addDanmu(TextMessage textMessage) {
        UserInfo userInfo = textMessage.getUserInfo();
        // Skips when the danmu view is absent, danmu is switched off, or the text carries no
        // sender info, so such text still shows in the chat list but never floats.
        if (mDanmuView == null || !isEnableDanmu() || userInfo == null) return;
        DanmuEntity danmuEntity = new DanmuEntity();
        danmuEntity.setContent(GZUtils.formatNullString(textMessage.getContent()));
        danmuEntity.setPortrait(userInfo.getPortraitUri());
        // The portrait is set both as the Uri and as its string form; String.valueOf turns a null
        // Uri into the text null.
        danmuEntity.setImgUrl(String.valueOf(userInfo.getPortraitUri()));
        danmuEntity.setName(GZUtils.formatNullString(userInfo.getName()));
        mDanmuView.addDanmu(danmuEntity);
    }

    /**
     * One listener serves the start, stop and exit buttons, told apart by view id inside
     * onDelayClick.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener() {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_start_streaming:
                    httpStartLive();
                    break;
                case R.id.btn_stop_streaming:
                    // Stopping is local only: no server call is made, and the buttons switch back
                    // to start.
                    mStreamingManager.stopStreaming();
                    setStreamingState(false);
                    break;
                case R.id.btn_exit:
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * 发起直播, 成功后开始推流
     */
    private void httpStartLive() {
        HttpHelper httpHelper = getHttpHelper();
        // The live id from the intent bean is the request parameter.
        Call<LiveStartModel> call = httpHelper.getRequestApis().startLive(new LiveDetailParam(mLiveRoomBean.getLiveId()));
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<LiveStartModel>() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_operate), false);
            }

            @Override
            public void onSuccess(Call<LiveStartModel> call, LiveStartModel result) {
                // The boolean from startStreaming drives the buttons, so if the push fails to
                // start the start button stays visible.
                setStreamingState(mStreamingManager.startStreaming());
            }

            @Override
            public void onFailure(Call<LiveStartModel> call, HttpErrorBean errorBean) {
                // formatMessage gets the server message and a generic failure text as the
                // fallback.
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_operate)));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }

    /**
     * 推流中只显示结束按钮, 否则只显示开始按钮
     */
    private void setStreamingState(boolean streaming) {
        // After this runs exactly one of the two buttons is visible.
        mBtnStart.setVisibility(streaming ? View.GONE : View.VISIBLE);
        mBtnStop.setVisibility(streaming ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStreamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停预览时推流也停止
        mStreamingManager.pause();
        // Pausing ends the push, so the buttons reset and the anchor must press start again, which
        // repeats the startLive server call.
        setStreamingState(false);
    }

    @Override
    protected void onDestroy() {
        mStreamingManager.destroy();
        super.onDestroy();
    }
}
