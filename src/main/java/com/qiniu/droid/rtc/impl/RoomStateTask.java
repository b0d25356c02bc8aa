/*
 * Captures a RoomClient and a QNRoomState in a Runnable, so RoomClient.handleRoomStateChanged runs
 * with them when the task is executed, not when it is created.
 */
package com.qiniu.droid.rtc.impl;

import com.qiniu.droid.rtc.QNRoomState;

final class RoomStateTask implements Runnable {
    private final RoomClient owner;
    private final QNRoomState state;

    private RoomStateTask(RoomClient owner, QNRoomState state) {
        this.owner = owner;
        this.state = state;
    }

    public static Runnable create(RoomClient owner, QNRoomState state) {
        return new RoomStateTask(owner, state);
    }

    @Override
    public void run() {
        RoomClient.handleRoomStateChanged(owner, state);
    }
}
