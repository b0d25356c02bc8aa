/*
 * Adds a LiveReplayDetailBean data field to the inherited status code and message; it starts null.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveReplayDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveReplayDetailBean.
 */
public class LiveReplayDetailModel extends BaseModel {

    private LiveReplayDetailBean data;

    public LiveReplayDetailBean getData() {
        return data;
    }

    public void setData(LiveReplayDetailBean data) {
        this.data = data;
    }
}
