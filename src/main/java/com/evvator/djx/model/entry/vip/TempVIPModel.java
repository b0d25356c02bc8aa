/*
 * Adds a TempVIPBean data field to the inherited status code and message; it is null until set.
 */
package com.evvator.djx.model.entry.vip;

import com.evvator.djx.bean.entry.vip.TempVIPBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a TempVIPBean.
 */
public class TempVIPModel extends BaseModel {

    private TempVIPBean data;

    public TempVIPBean getData() {
        return data;
    }

    public void setData(TempVIPBean data) {
        this.data = data;
    }
}
