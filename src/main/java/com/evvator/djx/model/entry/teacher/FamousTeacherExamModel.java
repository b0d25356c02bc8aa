/*
 * Carries the inherited status code and message plus a FamousTeacherExamListBean in data, which
 * starts null.
 */
package com.evvator.djx.model.entry.teacher;

import com.evvator.djx.bean.entry.teacher.FamousTeacherExamListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a FamousTeacherExamListBean.
 */
public class FamousTeacherExamModel extends BaseModel {

    private FamousTeacherExamListBean data;

    public FamousTeacherExamListBean getData() {
        return data;
    }

    public void setData(FamousTeacherExamListBean data) {
        this.data = data;
    }
}
