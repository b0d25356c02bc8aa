/*
 * Muting counterpart of LiveAdminStateEvent: ban flag, room and user are fixed at construction,
 * and success and message are filled in afterwards.
 */
package com.evvator.djx.event.live;

/**
 * Description 直播间禁言状态
 */
public class LiveBanStateEvent {

    private boolean ban;    //true禁言,false取消
    private String liveRoomId;
    private String userId;
    private boolean success;
    private String message;

    /**
     * Takes room before user, the reverse of LiveAdminStateEvent; both are strings, so a swap
     * compiles.
     */
    public LiveBanStateEvent(boolean ban, String liveRoomId, String userId) {
        this.ban = ban;
        this.liveRoomId = liveRoomId;
        this.userId = userId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
