/*
 * Carries the inherited status code and message plus an EnrolStudentScoreTypeListBean in data,
 * null until something assigns it.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.EnrolStudentScoreTypeListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a EnrolStudentScoreTypeListBean.
 */
public class EnrolStudentScoreTypeModel extends BaseModel {

    private EnrolStudentScoreTypeListBean data;

    public EnrolStudentScoreTypeListBean getData() {
        return data;
    }

    public void setData(EnrolStudentScoreTypeListBean data) {
        this.data = data;
    }
}
