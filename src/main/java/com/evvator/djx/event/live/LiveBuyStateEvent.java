/*
 * Immutable result of buying a live session: its id and whether the purchase succeeded.
 */
package com.evvator.djx.event.live;

/**
 * Description 直播购买状态
 */
public class LiveBuyStateEvent {

    private String id;    //直播ID
    private boolean success;

    public LiveBuyStateEvent(String id, boolean success) {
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
