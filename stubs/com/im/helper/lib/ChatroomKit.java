// Stand-in for the chat-room kit com.im.helper.lib.ChatroomKit (over RongCloud IM): one small
// chat room kept in this process. Connect with a token, join a room, send a message, quit.
// Each message sent in the joined room is delivered to the registered event handlers on the
// main thread: what 1 (sent by this user) with the Message as obj, or what -1 with the error code
// in arg1 when it cannot be sent. A message that another member sends (receive) arrives as what 0.
// The app's server tells the room whom it bans (ban, unban); a banned user's messages in that room
// are refused (FORBIDDEN_IN_CHATROOM) until the ban ends, and reach nobody.
package com.im.helper.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class ChatroomKit {
    private static final int MESSAGE_RECEIVED = 0;
    private static final int MESSAGE_SENT = 1;
    private static final int MESSAGE_SEND_ERROR = -1;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final List<Handler> sEventHandlers = new ArrayList<>();
    /** 聊天室:用户 -> 禁言截止时刻 */
    private static final Map<String, Long> sBans = new ConcurrentHashMap<>();

    private static boolean sConnected = false;
    private static String sRoomId;
    private static UserInfo sCurrentUser;

    /**
     * 房间在本进程内，不需要 appKey
     */
    public static void init(Context context, String appKey) {
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                sConnected = true;
                // 本进程内的连接以 token 作为标识
                callback.onSuccess(token);
            }
        });
    }

    public static void setCurrentUser(UserInfo userInfo) {
        sCurrentUser = userInfo;
    }

    public static UserInfo getCurrentUser() {
        return sCurrentUser;
    }

    public static void addEventHandler(Handler handler) {
        if (!sEventHandlers.contains(handler)) {
            sEventHandlers.add(handler);
        }
    }

    public static void removeEventHandler(Handler handler) {
        sEventHandlers.remove(handler);
    }

    /**
     * 加入聊天室，已在另一个房间时先离开那个房间
     *
     * @param defMessageCount 加入时拉取的历史消息数，本进程内的房间没有历史消息
     */
    public static void joinChatRoom(final String roomId, int defMessageCount,
                                    final RongIMClient.OperationCallback callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!sConnected) {
                    callback.onError(RongIMClient.ErrorCode.CONNECTION_UNAVAILABLE);
                    return;
                }
                sRoomId = roomId;
                callback.onSuccess();
            }
        });
    }

    public static void quitChatRoom(final RongIMClient.OperationCallback callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sRoomId == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                sRoomId = null;
                callback.onSuccess();
            }
        });
    }

    /**
     * 向当前聊天室发送消息，并投递给已注册的事件 Handler
     */
    public static void sendMessage(MessageContent content) {
        if (sRoomId == null) {
            deliver(MESSAGE_SEND_ERROR, RongIMClient.ErrorCode.NOT_IN_CHATROOM.getValue(), null);
            return;
        }
        if (banned(content.getUserInfo() != null ? content.getUserInfo() : sCurrentUser)) {
            deliver(MESSAGE_SEND_ERROR, RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM.getValue(), null);
            return;
        }
        deliver(MESSAGE_SENT, 0, new Message(content));
    }

    /**
     * 房间里另一个成员发来的消息，投递给已注册的事件 Handler；不在聊天室时收不到，被禁言的成员发不进来
     */
    public static void receive(MessageContent content) {
        if (sRoomId != null && !banned(content.getUserInfo())) {
            deliver(MESSAGE_RECEIVED, 0, new Message(content));
        }
    }

    /**
     * 应用服务端通知聊天服务：在该聊天室禁言该用户到 until（毫秒时刻）
     */
    public static void ban(String roomId, String userId, long until) {
        sBans.put(roomId + ":" + userId, until);
    }

    public static void unban(String roomId, String userId) {
        sBans.remove(roomId + ":" + userId);
    }

    private static boolean banned(UserInfo user) {
        Long until = user == null ? null : sBans.get(sRoomId + ":" + user.getUserId());
        return until != null && until > System.currentTimeMillis();
    }

    private static void deliver(int what, int arg1, Object obj) {
        for (Handler handler : new ArrayList<>(sEventHandlers)) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    /**
     * 断开连接：离开聊天室并清除当前用户
     */
    public static void logout() {
        sConnected = false;
        sRoomId = null;
        sCurrentUser = null;
    }
}
