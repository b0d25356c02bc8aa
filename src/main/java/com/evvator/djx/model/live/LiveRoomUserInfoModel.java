/*
 * Pairs the inherited status code and message with a LiveRoomUserInfoBean in data, which starts
 * out null.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveRoomUserInfoBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveRoomUserInfoBean.
 */
public class LiveRoomUserInfoModel extends BaseModel {

    private LiveRoomUserInfoBean data;

    public LiveRoomUserInfoBean getData() {
        return data;
    }

    public void setData(LiveRoomUserInfoBean data) {
        this.data = data;
    }
}
