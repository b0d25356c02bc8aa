/*
 * Adds a SchoolRecommendListBean data field beside the inherited code and message; it starts null
 * until assigned.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.SchoolRecommendListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a SchoolRecommendListBean.
 */
public class SchoolRecommendModel extends BaseModel {

    private SchoolRecommendListBean data;

    public SchoolRecommendListBean getData() {
        return data;
    }

    public void setData(SchoolRecommendListBean data) {
        this.data = data;
    }
}
