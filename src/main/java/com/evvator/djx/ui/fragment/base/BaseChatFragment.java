/*
 * Gives live-room chat fragments thin wrappers over ChatroomKit and RongMessageUtil. They join a
 * chat room, build text or gift message content, and send it. Join failures are only printed with
 * their error code, and success needs no action.
 */
package com.evvator.djx.ui.fragment.base;

import com.im.helper.lib.ChatroomKit;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.message.RongMessageUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

/**
 * <p>File：直播页聊天室界面的父类</p>
 */

public abstract class BaseChatFragment extends BaseListFragment {

    public void joinChatRoom(String chatRoomId) {
        ChatroomKit.joinChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                GZUtils.outPrintln("聊天室加入失败!" + " errorCode = " + errorCode);
            }
        });
    }

    public MessageContent generateTextMessage(String content) {
        return RongMessageUtil.generateTextMessage(content);
    }

    public MessageContent generateGiftMessage(String extra) {
        return RongMessageUtil.generateGiftMessage(extra);
    }

    public void sendMessage(MessageContent content) {
        ChatroomKit.sendMessage(content);
    }

    /**
     * Adds nothing beyond the superclass, which unregisters from EventBus.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
