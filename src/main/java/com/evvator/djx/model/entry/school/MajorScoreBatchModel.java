/*
 * Adds a MajorScoreBatchListBean data field to the inherited code and message; the field starts
 * null.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.MajorScoreBatchListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MajorScoreBatchListBean.
 */
public class MajorScoreBatchModel extends BaseModel {

    private MajorScoreBatchListBean data;

    public MajorScoreBatchListBean getData() {
        return data;
    }

    public void setData(MajorScoreBatchListBean data) {
        this.data = data;
    }
}
