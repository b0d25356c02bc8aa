/*
 * Request parameter pairing an inherited user id with a live id.
 */
package com.evvator.djx.bean.http.param.live;

public class LiveRoomUserInfoParam extends BaseLiveRoomUserParam {

    private String liveId;

    /**
     * This is the only constructor, so every instance is created with both ids supplied, and
     * neither is checked for null.
     */
    public LiveRoomUserInfoParam(String userId, String liveId) {
        this.userId = userId;
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
