/*
 * Carries the inherited status code and message plus one SchoolRecommendCountBean in data, which
 * is null until set.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.SchoolRecommendCountBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a SchoolRecommendCountBean.
 */
public class SchoolRecommendCountModel extends BaseModel {

    private SchoolRecommendCountBean data;

    public SchoolRecommendCountBean getData() {
        return data;
    }

    public void setData(SchoolRecommendCountBean data) {
        this.data = data;
    }
}
