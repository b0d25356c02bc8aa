/*
 * Request parameter naming a user, a live room and a duration in minutes; the user id is kept in
 * the field inherited from BaseLiveRoomUserParam.
 */
package com.evvator.djx.bean.http.param.live;

public class LiveRoomBanParam extends BaseLiveRoomUserParam {

    private String liveId;          //直播ID
    /**
     * Plain int with no range check here, so zero or negative values pass through as given.
     */
    private int minute;          //禁言分钟

    public LiveRoomBanParam() {

    }

    public LiveRoomBanParam(String userId, String liveId,int minute) {
        this.userId = userId;
        this.liveId = liveId;
        this.minute = minute;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
