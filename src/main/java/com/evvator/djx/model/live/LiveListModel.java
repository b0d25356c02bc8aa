/*
 * Carries a LiveListBean in data next to the inherited status code and message, null until set.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveListBean.
 */
public class LiveListModel extends BaseModel {

    private LiveListBean data;

    public LiveListBean getData() {
        return data;
    }

    public void setData(LiveListBean data) {
        this.data = data;
    }
}
