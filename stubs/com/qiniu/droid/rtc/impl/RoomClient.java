// Stand-in for the Qiniu RTC SDK's room client com.qiniu.droid.rtc.impl.RoomClient. There is no
// RTC server here: a join always reaches CONNECTED, as a room that holds only this user, so no
// remote user or track ever comes in. State changes and errors reach the listener on the main
// thread through RoomStateTask and ErrorTask.
package com.qiniu.droid.rtc.impl;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.List;

public class RoomClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QNRTCEngineEventListener listener;
    private QNRoomState roomState = QNRoomState.IDLE;

    public void setEventListener(QNRTCEngineEventListener listener) {
        this.listener = listener;
    }

    public QNRoomState getRoomState() {
        return roomState;
    }

    public void joinRoom(String token) {
        // The token is never read, so any value, null included, ends in CONNECTED. The SDK's
        // client instead sends the token to the server to join the room.
        handler.post(RoomStateTask.create(this, QNRoomState.CONNECTING));
        handler.post(RoomStateTask.create(this, QNRoomState.CONNECTED));
    }

    public void leaveRoom() {
        handler.removeCallbacksAndMessages(null);
        roomState = QNRoomState.IDLE;
    }

    /**
     * 不在房间中时发布失败（20500）
     */
    public void publishTracks(List<QNTrackInfo> tracks) {
        if (roomState != QNRoomState.CONNECTED && roomState != QNRoomState.RECONNECTED) {
            handler.post(ErrorTask.create(this, new RTCError(20500, "not in the room")));
        }
    }

    public void destroy() {
        leaveRoom();
        listener = null;
    }

    static void handleRoomStateChanged(RoomClient owner, QNRoomState state) {
        owner.roomState = state;
        if (owner.listener != null) {
            owner.listener.onRoomStateChanged(state);
        }
    }

    static void handleError(RoomClient owner, RTCError error) {
        if (owner.listener != null) {
            owner.listener.onError(error.getCode(), error.getDescription());
        }
    }
}
