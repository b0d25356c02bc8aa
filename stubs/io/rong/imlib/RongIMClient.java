// Stand-in for the RongCloud IM client (io.rong.imlib.RongIMClient): only the callback types and
// error codes that the app and the in-process chat room (com.im.helper.lib.ChatroomKit) use.
package io.rong.imlib;

public class RongIMClient {

    private RongIMClient() {
    }

    /**
     * 连接结果回调
     */
    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * 加入、退出聊天室等操作的结果回调
     */
    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        /** 未连接时的操作 */
        CONNECTION_UNAVAILABLE(30001),
        /** 不在聊天室中 */
        NOT_IN_CHATROOM(23406),
        /** 在聊天室中被禁言 */
        FORBIDDEN_IN_CHATROOM(23408);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
