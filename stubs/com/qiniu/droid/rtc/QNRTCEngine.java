// Stand-in for the Qiniu RTC SDK's engine com.qiniu.droid.rtc.QNRTCEngine. The room is kept by
// com.qiniu.droid.rtc.impl.RoomClient (joins reach CONNECTED with no remote users). There is no
// camera, microphone or renderer here: capture and render calls do nothing, and a camera switch
// reports an error.
package com.qiniu.droid.rtc;

import android.content.Context;

import com.qiniu.droid.rtc.impl.RoomClient;

import java.util.List;

public class QNRTCEngine {
    private final RoomClient mRoomClient = new RoomClient();

    private QNRTCEngine() {
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting) {
        return new QNRTCEngine();
    }

    public void setEventListener(QNRTCEngineEventListener listener) {
        mRoomClient.setEventListener(listener);
    }

    public void joinRoom(String roomToken) {
        mRoomClient.joinRoom(roomToken);
    }

    public void leaveRoom() {
        mRoomClient.leaveRoom();
    }

    public void destroy() {
        mRoomClient.destroy();
    }

    public QNRoomState getRoomState() {
        return mRoomClient.getRoomState();
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        mRoomClient.publishTracks(tracks);
    }

    public QNTrackInfo.Builder createTrackInfoBuilder() {
        return new QNTrackInfo.Builder();
    }

    public void startCapture() {
    }

    public void stopCapture() {
    }

    public void setRenderWindow(QNTrackInfo trackInfo, QNSurfaceView view) {
    }

    public void switchCamera(QNCameraSwitchResultCallback callback) {
        if (callback != null) {
            callback.onCameraSwitchError("no camera");
        }
    }
}
