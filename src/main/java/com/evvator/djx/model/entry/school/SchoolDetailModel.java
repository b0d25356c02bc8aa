/*
 * Pairs the inherited code and message with one SchoolDetailBean in data; the field starts out
 * null.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.SchoolDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a SchoolDetailBean.
 */
public class SchoolDetailModel extends BaseModel {

    private SchoolDetailBean data;

    public SchoolDetailBean getData() {
        return data;
    }

    public void setData(SchoolDetailBean data) {
        this.data = data;
    }
}
