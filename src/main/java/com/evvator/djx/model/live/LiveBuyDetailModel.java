/*
 * Pairs the inherited status code and message with a LiveBuyDetailBean in data, left null until
 * set.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveBuyDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveBuyDetailBean.
 */
public class LiveBuyDetailModel extends BaseModel {

    private LiveBuyDetailBean data;

    public LiveBuyDetailBean getData() {
        return data;
    }

    public void setData(LiveBuyDetailBean data) {
        this.data = data;
    }
}
