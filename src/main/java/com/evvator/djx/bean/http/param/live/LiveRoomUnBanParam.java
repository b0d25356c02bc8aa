/*
 * Request parameter pairing a user id with a live id; the user id is held in the field inherited
 * from BaseLiveRoomUserParam, and unlike the ban parameter it carries no duration.
 */
package com.evvator.djx.bean.http.param.live;

public class LiveRoomUnBanParam extends BaseLiveRoomUserParam {

    private String liveId;      //直播ID

    public LiveRoomUnBanParam() {

    }

    public LiveRoomUnBanParam(String userId, String liveId) {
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
