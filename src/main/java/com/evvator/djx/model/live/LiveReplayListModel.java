/*
 * Carries the inherited code and message plus a LiveReplayListBean in data, null until it is set.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveReplayListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveReplayListBean.
 */
public class LiveReplayListModel extends BaseModel {

    private LiveReplayListBean data;

    public LiveReplayListBean getData() {
        return data;
    }

    public void setData(LiveReplayListBean data) {
        this.data = data;
    }
}
