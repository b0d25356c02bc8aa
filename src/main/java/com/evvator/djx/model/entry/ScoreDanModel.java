/*
 * Pairs the inherited code and message with a ScoreDanListBean held in data, left null until a
 * value is set.
 */
package com.evvator.djx.model.entry;

import com.evvator.djx.bean.entry.ScoreDanListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a ScoreDanListBean.
 */
public class ScoreDanModel extends BaseModel {

    private ScoreDanListBean data;

    public ScoreDanListBean getData() {
        return data;
    }

    public void setData(ScoreDanListBean data) {
        this.data = data;
    }
}
