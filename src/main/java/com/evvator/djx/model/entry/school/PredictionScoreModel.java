/*
 * Pairs the inherited code and message with a single PredictionScoreBean in data, which is null
 * until set.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.PredictionScoreBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a PredictionScoreBean.
 */
public class PredictionScoreModel extends BaseModel {

    private PredictionScoreBean data;

    public PredictionScoreBean getData() {
        return data;
    }

    public void setData(PredictionScoreBean data) {
        this.data = data;
    }
}
