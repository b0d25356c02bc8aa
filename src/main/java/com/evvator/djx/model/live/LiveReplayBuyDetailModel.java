/*
 * Pairs the inherited code and message with a LiveReplayBuyDetailBean in data, which is null until
 * something sets it.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveReplayBuyDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveReplayBuyDetailBean.
 */
public class LiveReplayBuyDetailModel extends BaseModel {

    private LiveReplayBuyDetailBean data;

    public LiveReplayBuyDetailBean getData() {
        return data;
    }

    public void setData(LiveReplayBuyDetailBean data) {
        this.data = data;
    }
}
