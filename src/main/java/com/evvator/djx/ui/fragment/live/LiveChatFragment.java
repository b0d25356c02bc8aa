/*
 * Runs the chat panel of a live room for a viewer, not the anchor. initComponent builds a vertical
 * message list, the input box, the send button and its progress spinner, and starts in the no-data
 * state. Send and share clicks each build a message and pass it to sendMessage, but only after the
 * hosting ClientLiveRoomActivity reports the room as joined. addMessage appends each message and
 * scrolls to it unless the user is holding the list, or released it within the last 20 seconds and
 * has scrolled away from the bottom. setLiveRoomBean should run after initComponent so that the
 * adapter exists to receive the live id and the admin flag.
 */
package com.evvator.djx.ui.fragment.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.material.widget.CircularProgress;
import com.evvator.djx.R;
import com.evvator.djx.adapter.chat.ClientLiveChatAdapter;
import com.evvator.djx.bean.live.ClientLiveRoomBean;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.ClientLiveRoomActivity;
import com.evvator.djx.ui.fragment.base.BaseChatFragment;

import io.rong.imlib.model.Message;

/**
 * 直播间聊天fragment
 */
public class LiveChatFragment extends BaseChatFragment {

    /**
     * Room info from setLiveRoomBean; initInfo copies its live id and admin status into the
     * adapter.
     */
    private ClientLiveRoomBean mLiveRoomBean;

    private ClientLiveChatAdapter mChatAdapter;

    private EditText mEtInputMessage;
    private View mBtnSend;
    private CircularProgress mPgSend;

    /**
     * True from a finger-down on the list until up or cancel; while true, canAutoScroll refuses to
     * scroll.
     */
    private boolean mIsListDown = false;
    /**
     * Time of the last finger release on the list, in milliseconds. It starts at 0, so at first
     * the elapsed time is far past the 20 s window and auto-scroll is allowed.
     */
    private long mUpTime = 0L;
    /**
     * 20 000 ms after a release, during which auto-scroll only happens if the list is still near
     * its bottom.
     */
    private final long AUTO_SCROLL_DELAYED_TIME = 20 * 1000;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        getRecyclerView().horizontalDivider(R.color.transparent, R.dimen.dp_16);
        mChatAdapter = new ClientLiveChatAdapter(getActivity());
        // This fragment is always the viewer side, never the anchor.
        mChatAdapter.setIsAnchor(false);
        setAdapter(mChatAdapter);

        mEtInputMessage = (EditText) bindView(R.id.et_message);
        mBtnSend = bindView(R.id.btn_send);
        mPgSend = (CircularProgress) bindView(R.id.pg_send);
        // Stays disabled until the text watcher sees non-blank input.
        mBtnSend.setEnabled(false);
        // 初始化为无数据状态
        toNoData();
        setNoDataText(getString(R.string.empty_message));

        // The spinner stays hidden until setSendBtnState(true) swaps it in for the button.
        mPgSend.setVisibility(View.GONE);
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);

        bindView(R.id.btn_share).setOnClickListener(mOnClickListener);
        mBtnSend.setOnClickListener(mOnClickListener);
        mEtInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps whitespace-only input, such as "   ", from enabling send.
                // Clearing the box in addMessage also passes through here and disables the button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mBtnSend.setEnabled(false);
                } else {
                    mBtnSend.setEnabled(true);
                }
            }
        });

        initMessageListHandle();
    }

    @Override
    protected void initData(View rootView) {
        // There is nothing to fetch; the list fills only through addMessage.
        setLoadFinish();
    }

    private void initMessageListHandle() {
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIsListDown = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    // Cancel is handled like up, so the held flag is cleared when a gesture is
                    // taken away from the list.
                    case MotionEvent.ACTION_CANCEL:
                        mIsListDown = false;
                        mUpTime = System.currentTimeMillis();
                        break;
                }

                // Returning false leaves the touch to the RecyclerView, so it still scrolls
                // normally.
                return false;
            }
        });
    }

    public ClientLiveRoomBean getLiveRoomBean() {
        return mLiveRoomBean;
    }

    public void setLiveRoomBean(ClientLiveRoomBean liveRoomBean) {
        mLiveRoomBean = liveRoomBean;
        initInfo();
    }

    private void initInfo() {
        // Once the fragment is finishing, the adapter is left untouched.
        if (isFinishing()) { return; }
        try {
            // A null room bean or adapter throws here; the exception is caught and logged, and the
            // adapter keeps its earlier values.
            mChatAdapter.setLiveId(mLiveRoomBean.getLiveId());
            // An admin status of exactly 1 marks the current user as an admin; any other value
            // clears the flag.
            mChatAdapter.setAdminCurrentUser(mLiveRoomBean.getAdminStatus() == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean canAutoScroll() {
        if (mIsListDown) { return false; }
        // Within 20 s of a release, the list scrolls only when the last visible row is 0–3 rows
        // from the end. With 50 messages, a last visible position of 47 gives 2 and scrolls, while
        // 40 gives 9 and does not.
        if (System.currentTimeMillis() - mUpTime < AUTO_SCROLL_DELAYED_TIME) {
            // 最后可见项处于列表底部倒数四项之内时才自动滚动
            int lastVisibleItemPosition = getRecyclerView().getLastVisibleItemPosition();
            int dataCount = mChatAdapter.getDataCount();

            int value = dataCount - 1 - lastVisibleItemPosition;
            return value >= 0 && value < 4;
        }
        // More than 20 s after the last release, new messages always scroll into view.
        return true;
    }

    public void addMessage(Message message, boolean isCurrentMessage) {
        mChatAdapter.addElement(message);
        // Switches the empty-state screen to the list once a message exists.
        toMain();
        if (isCurrentMessage) {
            // Clears the input only for the user's own message, so incoming messages do not wipe a
            // draft.
            mEtInputMessage.setText("");
        }
        // Runs after the append, so the new last index is already counted.
        selectToCurrentMessage();
    }

    public void setSendBtnState(boolean show) {
        // send() passes true to show the spinner in place of the button while a message goes out;
        // false restores the button.
        if (show) {
            mBtnSend.setVisibility(View.GONE);
            mPgSend.setVisibility(View.VISIBLE);
        } else {
            mBtnSend.setVisibility(View.VISIBLE);
            mPgSend.setVisibility(View.GONE);
        }
    }

    private void selectToCurrentMessage() {
        // 聊天列表不能自动滚动时，不滚动到最新消息
        if (!canAutoScroll()) { return; }
        RecyclerView recyclerView = getRecyclerView();
        try {
            // Targets index count-1; an exception from the scroll is caught and logged instead of
            // propagating.
            recyclerView.smoothScrollToPosition(mChatAdapter.getDataCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region 监听
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            // The 800 ms value given to OnDelayedClickListener applies to both buttons, shared
            // through this one listener.
            switch (v.getId()) {
                case R.id.btn_share:
                    // Passing null makes sendGift pick a random flower gift.
                    sendGift(null);
                    break;
                case R.id.btn_send:
                    send();
                    break;
            }
        }
    };
    //endregion

    private void send() {
        // If the room is not joined, nothing is sent and the spinner is not shown.
        if (!isJoinedRoom()) { return; }
        String content = mEtInputMessage.getText().toString();
        // The content goes out untrimmed, exactly as typed.
        setSendBtnState(true);
        sendMessage(generateTextMessage(content));
    }

    private void sendGift(String giftName) {
        if (!isJoinedRoom()) { return; }
        if (TextUtils.isEmpty(giftName)) {
            // A null or empty name falls back to one of the two flower gifts.
            giftName = randomGiftFlower();
        }
        sendMessage(generateGiftMessage(giftName));
    }

    private String randomGiftFlower() {
        int random = GZUtils.getRandom(1, 5);
        // An even random value gives gift_flower2; an odd value gives gift_flower1.
        return random % 2 == 0 ? "gift_flower2" : "gift_flower1";
    }

    private boolean isJoinedRoom() {
        // Assumes the host activity is a ClientLiveRoomActivity.
        return getParentActivity(ClientLiveRoomActivity.class).isJoinedRoom();
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected boolean enableErrorClick() {
        // The error state does not react to taps.
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_live_chat;
    }
}
