/*
 * Adds one LiveDetailBean in data to the inherited code and message; data starts null.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveDetailBean.
 */
public class LiveDetailModel extends BaseModel {

    private LiveDetailBean data;

    public LiveDetailBean getData() {
        return data;
    }

    public void setData(LiveDetailBean data) {
        this.data = data;
    }
}
