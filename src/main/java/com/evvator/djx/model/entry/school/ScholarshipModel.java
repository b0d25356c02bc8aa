/*
 * Adds a ScholarshipListBean data field next to the inherited status code and message, null until
 * set.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.ScholarshipListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a ScholarshipListBean.
 */
public class ScholarshipModel extends BaseModel {

    private ScholarshipListBean data;

    public ScholarshipListBean getData() {
        return data;
    }

    public void setData(ScholarshipListBean data) {
        this.data = data;
    }
}
