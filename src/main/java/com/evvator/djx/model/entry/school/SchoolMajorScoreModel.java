/*
 * Pairs the inherited code and message with a SchoolMajorScoreListBean in data, left null until
 * something sets it.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.SchoolMajorScoreListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a SchoolMajorScoreListBean.
 */
public class SchoolMajorScoreModel extends BaseModel {

    private SchoolMajorScoreListBean data;

    public SchoolMajorScoreListBean getData() {
        return data;
    }

    public void setData(SchoolMajorScoreListBean data) {
        this.data = data;
    }
}
