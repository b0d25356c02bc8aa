/*
 * Immutable result of buying a live replay, tied to the replay by id, with a success flag.
 */
package com.evvator.djx.event.live;

/**
 * Description 直播回放购买状态
 */
public class LiveReplayBuyStateEvent {

    private String id;    //回放ID
    private boolean success;

    public LiveReplayBuyStateEvent(String id, boolean success) {
        this.id = id;
        this.success = success;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }
}
