/*
 * Carries the inherited code and message plus a CheckPointsWayListBean in data, which is null
 * until set, so callers should check it.
 */
package com.evvator.djx.model.entry;

import com.evvator.djx.bean.entry.CheckPointsWayListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a CheckPointsWayListBean.
 */
public class CheckPointsWayModel extends BaseModel {

    private CheckPointsWayListBean data;

    public CheckPointsWayListBean getData() {
        return data;
    }

    public void setData(CheckPointsWayListBean data) {
        this.data = data;
    }
}
