/*
 * Request parameter pairing a user id with the id of the live room it applies to; the user id is
 * kept in the field inherited from BaseLiveRoomUserParam.
 */
package com.evvator.djx.bean.http.param.live;

public class LiveRoomAdminParam extends BaseLiveRoomUserParam {

    private String liveId;      //直播ID


    public LiveRoomAdminParam() {

    }

    public LiveRoomAdminParam(String userId, String liveId) {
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
