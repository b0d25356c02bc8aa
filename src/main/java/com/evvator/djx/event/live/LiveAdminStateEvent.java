/*
 * Describes granting or revoking live-room admin rights for one user in one room. The request
 * fields are fixed at construction; the outcome, success and message, is set afterwards through
 * setters.
 */
package com.evvator.djx.event.live;

/**
 * Description 直播间管理员授权状态
 */
public class LiveAdminStateEvent {

    private boolean admin;    //true授权,false取消
    private String userId;
    private String liveRoomId;
    private boolean success;
    private String message;

    public LiveAdminStateEvent(boolean admin, String userId, String liveRoomId) {
        this.admin = admin;
        this.userId = userId;
        this.liveRoomId = liveRoomId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
