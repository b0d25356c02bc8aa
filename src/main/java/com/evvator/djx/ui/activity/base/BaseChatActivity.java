/*
 * Base for chat room screens that receive messages through mMessageHandler, which is registered
 * with ChatroomKit in initComponent and sends its messages to handleMessage. handleMessage returns
 * false here, so subclasses override it. A subclass can also enable a danmu overlay, bound only
 * when enableDanmu returns true and the layout has the danmu view. Touch tracking on the message
 * list records when the user is holding or last released it. quitChatRoom runs on destroy and
 * removes the handler on both success and error.
 */
package com.evvator.djx.ui.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.im.helper.lib.ChatroomKit;
import com.im.helper.lib.ui.danmu.DanmuAdapter;
import com.im.helper.lib.ui.danmu.DanmuEntity;
import com.welvivia.xdanmuku.DanmuContainerView;
import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.message.RongMessageUtil;

import io.rong.imlib.RongIMClient;

public abstract class BaseChatActivity extends BaseListActivity implements Handler.Callback {

    /**
     * Uses this activity as its callback, so every message posted to it reaches handleMessage; it
     * is created with the activity.
     */
    protected Handler mMessageHandler = new Handler(this);

    protected DanmuContainerView mDanmuView;
    /**
     * A toggle separate from enableDanmu; enableDanmu decides whether the view is bound at all.
     */
    protected boolean mEnableDanmu = true;
    protected boolean mIsListDown = false;
    protected long mUpTime = 0;
    /**
     * 20 * 1000 gives 20000 ms, or 20 seconds.
     */
    protected final long AUTO_SCROLL_DELAYED_TIME = 20 * 1000;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        ChatroomKit.addEventHandler(mMessageHandler);
        initDanmuView();
    }

    /**
     * Records whether a finger is on the message list and when it was lifted; returning false
     * leaves the touch to the list, so scrolling still works.
     */
    protected void initMessageListHandle() {
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIsListDown = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mIsListDown = false;
                        // A cancel also counts as a release, so mIsListDown cannot stay true after
                        // an interrupted gesture.
                        mUpTime = System.currentTimeMillis();
                        break;
                }
                return false;
            }
        });
    }

    public void initDanmuView() {
        // Both guards must pass: the subclass opts in, and the layout contains R.id.danmu.
        if (!enableDanmu()) return;

        mDanmuView = (DanmuContainerView) bindView(R.id.danmu);
        if (mDanmuView == null) return;

        DanmuAdapter adapter = new DanmuAdapter(this);
        adapter.setOnRefreshViewListener(new DanmuAdapter.OnRefreshViewListener() {
            @Override
            public void onRefresh(DanmuEntity data, DanmuAdapter.ViewHolder holder) {
                // Each danmu item's image loads in the round header style.
                GZUtils.displayImage(getCurrentActivity(), data.getImgUrl(), holder.image,
                        GZUtils.ImageLoadState.HEADER_ROUND);
            }
        });
        mDanmuView.setAdapter(adapter);
        mDanmuView.setSpeed(4);
    }

    protected void removeMessageListener() {
        ChatroomKit.removeEventHandler(mMessageHandler);
    }

    /**
     * Registers the handler again, as a counterpart to removeMessageListener.
     */
    protected void addMessageListener() {
        ChatroomKit.addEventHandler(mMessageHandler);
    }

    public void joinChatRoom(String rongRoomId) {
        RongMessageUtil.joinChatRoom(rongRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {}
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {}
        });
    }

    public void quitChatRoom() {
        ChatroomKit.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The handler is removed whether leaving succeeds or fails, so it gets no further
                // chat room messages.
                ChatroomKit.removeEventHandler(mMessageHandler);
                GZUtils.outPrintln("退出聊天室成功 ");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ChatroomKit.removeEventHandler(mMessageHandler);
                GZUtils.outPrintln("退出聊天室失败! errorCode = " + errorCode);
            }
        });
    }

    protected boolean enableDanmu() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, which marks every message as unhandled.
        return false;
    }

    public boolean isEnableDanmu() {
        return mEnableDanmu;
    }

    public void setEnableDanmu(boolean enableDanmu) {
        mEnableDanmu = enableDanmu;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the chat room when the screen is destroyed; handler removal happens later, in the
        // quit callback.
        quitChatRoom();
    }
}
