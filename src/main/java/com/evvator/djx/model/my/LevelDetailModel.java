/*
 * Pairs the inherited code and message with a LevelDetailBean in data; the field starts null.
 */
package com.evvator.djx.model.my;

import com.evvator.djx.bean.my.LevelDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LevelDetailBean.
 */
public class LevelDetailModel extends BaseModel {

    private LevelDetailBean data;

    public LevelDetailBean getData() {
        return data;
    }

    public void setData(LevelDetailBean data) {
        this.data = data;
    }
}
