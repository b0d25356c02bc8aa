/*
 * Carries the inherited status code and message plus an EnrolStudentPlanTypeListBean in data,
 * which is null until setData or a parser assigns it.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.EnrolStudentPlanTypeListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a EnrolStudentPlanTypeListBean.
 */
public class EnrolStudentPlanTypeModel extends BaseModel {

    private EnrolStudentPlanTypeListBean data;

    public EnrolStudentPlanTypeListBean getData() {
        return data;
    }

    public void setData(EnrolStudentPlanTypeListBean data) {
        this.data = data;
    }
}
