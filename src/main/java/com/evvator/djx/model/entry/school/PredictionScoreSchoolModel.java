/*
 * Carries a PredictionScoreListBean, not the single PredictionScoreBean, in data beside the
 * inherited code and message; data starts null.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.PredictionScoreListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a PredictionScoreListBean.
 */
public class PredictionScoreSchoolModel extends BaseModel {

    private PredictionScoreListBean data;

    public PredictionScoreListBean getData() {
        return data;
    }

    public void setData(PredictionScoreListBean data) {
        this.data = data;
    }
}
