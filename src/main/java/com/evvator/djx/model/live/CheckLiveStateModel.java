/*
 * Adds a CheckLiveStateBean data field beside the inherited status code and message, null until
 * set.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.CheckLiveStateBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a CheckLiveStateBean.
 */
public class CheckLiveStateModel extends BaseModel {

    private CheckLiveStateBean data;

    public CheckLiveStateBean getData() {
        return data;
    }

    public void setData(CheckLiveStateBean data) {
        this.data = data;
    }
}
