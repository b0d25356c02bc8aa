/*
 * Pairs the inherited code and message with a single SchoolScoreBean in data, null until it is
 * set.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.SchoolScoreBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a SchoolScoreBean.
 */
public class SchoolScoreModel extends BaseModel {

    private SchoolScoreBean data;

    public SchoolScoreBean getData() {
        return data;
    }

    public void setData(SchoolScoreBean data) {
        this.data = data;
    }
}
