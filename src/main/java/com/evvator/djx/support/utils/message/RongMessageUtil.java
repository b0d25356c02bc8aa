/*
 * Builds and sends chatroom messages through ChatroomKit, stamping each with the signed-in user
 * read from ConstantValue.userInfoBean at build time. Joining a room sends a welcome message
 * before the caller's callback runs. The gift, welcome and text builders share the same user
 * mapping: empty ids become "-1" and the nickname goes through GZUtils.formatNullString. Most
 * members are static; only errorCode2Msg needs the instance and its stored Context.
 */
package com.evvator.djx.support.utils.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.im.helper.lib.ChatroomKit;
import com.im.helper.lib.message.ChatroomGift;
import com.im.helper.lib.message.ChatroomNotification;
import com.im.helper.lib.message.ChatroomWelcome;
import com.evvator.djx.R;
import com.evvator.djx.bean.live.LiveRoomUserInfoBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongMessageUtil {

    /**
     * Kept from the first getInstance call and read only by errorCode2Msg.
     */
    private Context mContext;
    private static RongMessageUtil mInstance;

    // 单例
    public static RongMessageUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RongMessageUtil.class) {
                if (mInstance == null) {
                    mInstance = new RongMessageUtil(context);
                }
            }
        }
        return mInstance;
    }

    // 构造器
    private RongMessageUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 加入聊天室
     * @param roomId 聊天室id
     * @param callback 加入结果回调
     */
    public static void joinChatRoom(String roomId, final RongIMClient.OperationCallback callback) {
        ChatroomKit.joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // 发送“欢迎加入聊天室”消息
                sendWelcomeMessage();
                // On success the welcome message has already been handed to ChatroomKit before the
                // caller is told.
                if (callback != null) {
                    callback.onSuccess();
                }
                GZUtils.outPrintln("聊天室加入成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure no welcome message is sent, and the error code is forwarded
                // unchanged.
                if (callback != null) {
                    callback.onError(errorCode);
                }
                GZUtils.outPrintln("聊天室加入失败! errorCode = " + errorCode);
            }
        });
    }

    /**
     * 生成消息
     * {@link ChatroomGift} {@link ChatroomWelcome}
     */

    // 礼物消息
    public static ChatroomGift generateGiftMessage(String gifId) {
        // 区分消息
        ChatroomGift chatroomGift = new ChatroomGift();
        // 获取用户信息
        UserInfoBean userInfoBean = ConstantValue.userInfoBean;
        // With no signed-in user the gift message is returned empty, without even the gift id.
        if (userInfoBean == null) {
            return chatroomGift;
        }
        // 用户信息直接获取
        String userId = checkUserId(userInfoBean.getUserId());
        String nickname = GZUtils.formatNullString(userInfoBean.getNickname());
        String iamgeUrl = userInfoBean.getImageUrl();
        // 封装消息传递的用户消息
        UserInfo mUserInfo = new UserInfo(userId, nickname, iamgeUrl == null ? null : Uri.parse(iamgeUrl));
        chatroomGift.setId(userId);
        chatroomGift.setUsername(nickname);
        chatroomGift.setHead(iamgeUrl);
        chatroomGift.setGift(gifId);
        chatroomGift.setUserInfo(mUserInfo);
        return chatroomGift;
    }

    // 欢迎消息
    public static ChatroomWelcome generateWelcomeMessage() {
        // 区分消息
        ChatroomWelcome chatroomWelcome = new ChatroomWelcome();
        // 获取用户信息
        UserInfoBean userInfoBean = ConstantValue.userInfoBean;
        if (userInfoBean == null) {
            return chatroomWelcome;
        }
        // 用户信息直接获取
        String userId = checkUserId(userInfoBean.getUserId());
        String nickname = GZUtils.formatNullString(userInfoBean.getNickname());
        String imageUrl = userInfoBean.getImageUrl();
        // 封装消息传递的用户消息
        UserInfo mUserInfo = new UserInfo(userId, nickname, imageUrl == null ? null : Uri.parse(imageUrl));
        // Id, username and head are set on the message itself as well as inside its UserInfo.
        chatroomWelcome.setId(userId);
        chatroomWelcome.setUsername(nickname);
        chatroomWelcome.setHead(imageUrl);
        chatroomWelcome.setUserInfo(mUserInfo);
        return chatroomWelcome;
    }

    // 通用消息（目前看来{{仅文本}}消息可以直接使用这种方法）
    public static TextMessage generateTextMessage(String content) {
        // 设置
        TextMessage textMessage = TextMessage.obtain(content);
        // 获取用户信息
        UserInfoBean userInfoBean = ConstantValue.userInfoBean;
        // Without a signed-in user the text keeps its content but carries no UserInfo.
        if (userInfoBean == null) {
            return textMessage;
        }
        // 获取用户信息
        String userId = checkUserId(userInfoBean.getUserId());
        String nickname = GZUtils.formatNullString(userInfoBean.getNickname());
        String imageUrl = GZUtils.formatNullString(userInfoBean.getImageUrl());
        // 封装消息传递的用户消息
        UserInfo mUserInfo = new UserInfo(userId, nickname, Uri.parse(imageUrl));
        textMessage.setUserInfo(mUserInfo);
        return textMessage;
    }

    // 发送欢迎加入聊天室消息
    public static void sendWelcomeMessage() {
        ChatroomWelcome chatroomWelcome = generateWelcomeMessage();
        if (chatroomWelcome == null) {
            return;
        }
        // Sent even when no user is signed in, in which case the welcome carries no id, name or
        // head.
        ChatroomKit.sendMessage(chatroomWelcome);
    }

    // 【测试】
    public static void sendTestMessage() {
        // 测试发送消息
        ChatroomNotification chatroomNotification = new ChatroomNotification();
        // Uses fixed literal content, id, head and username, and attaches no UserInfo.
        chatroomNotification.setContent("Notification消息正文");
        chatroomNotification.setId("通知消息id");
        chatroomNotification.setHead("通知消息--Head");
        chatroomNotification.setUsername("通知消息--Username");
        ChatroomKit.sendMessage(chatroomNotification);
    }

    // 文本消息扩展：发送用户被设置为管理员/被取消了管理员通知
    public static void sendAdminMessage(boolean isAdmin, LiveRoomUserInfoBean manager) {
        // 判空
        if (manager == null || TextUtils.isEmpty(manager.getUserId())) {
            // Nothing is sent for a null manager or for one without a user id.
            return;
        }
        // 产生发送信息
        ChatroomNotification chatroomNotification = new ChatroomNotification();
        // 设置被通知者数据
        chatroomNotification.setId(manager.getUserId());
        chatroomNotification.setHead(manager.getImageUrl());
        chatroomNotification.setUsername(manager.getNickname());
        // Admin status is 1 when isAdmin is true (role granted) and 0 when it is false (role
        // removed).
        chatroomNotification.setAdminStatus(isAdmin ? 1 : 0);
        // 正式发送
        ChatroomKit.sendMessage(chatroomNotification);
    }


    /**
     * 验证用户id不可为空
     * @param userId 原始用户id
     * @return 处理后id
     */
    public static String checkUserId(String userId) {
        // Null and empty ids both become "-1"; for example, "" gives "-1" while "1024" is returned
        // unchanged.
        return TextUtils.isEmpty(userId) ? "-1" : userId;
    }

    /**
     * 将错误码转为提示信息
     * @param errorCode 错误码
     * @return 提示信息
     */
    public String errorCode2Msg(int errorCode) {
        // Starts from the generic send-failure text; only the FORBIDDEN_IN_CHATROOM code switches
        // to the forbidden-specific string.
        String msg = mContext.getString(R.string.fail_send_message);
        if (errorCode == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM.getValue()) {
            msg = mContext.getString(R.string.fail_send_message_forbidden);
        }
        return msg;
    }
}
