/*
 * Packs a RoomClient and an RTCError into a Runnable; running it calls RoomClient.handleError with
 * both, so error handling happens when the task is executed rather than when it is created.
 */
package com.qiniu.droid.rtc.impl;

final class ErrorTask implements Runnable {
    private final RoomClient owner;
    private final RTCError error;

    private ErrorTask(RoomClient owner, RTCError error) {
        this.owner = owner;
        this.error = error;
    }

    public static Runnable create(RoomClient owner, RTCError error) {
        return new ErrorTask(owner, error);
    }

    @Override
    public void run() {
        RoomClient.handleError(owner, error);
    }
}
