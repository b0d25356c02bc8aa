/*
 * Adds a SchoolListBean data field to the inherited status code and message; data starts null.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.SchoolListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a SchoolListBean.
 */
public class SchoolListModel extends BaseModel {

    private SchoolListBean data;

    public SchoolListBean getData() {
        return data;
    }

    public void setData(SchoolListBean data) {
        this.data = data;
    }
}
