/*
 * Pairs the inherited code and message with an EnrolStudentListBean in data; the field stays null
 * until it is set.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.EnrolStudentListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a EnrolStudentListBean.
 */
public class EnrolStudentModel extends BaseModel {

    private EnrolStudentListBean data;

    public EnrolStudentListBean getData() {
        return data;
    }

    public void setData(EnrolStudentListBean data) {
        this.data = data;
    }
}
