/*
 * Holds a single FamousTeacherExamBean in data beside the inherited code and message; data starts
 * null until set.
 */
package com.evvator.djx.model.entry.teacher;

import com.evvator.djx.bean.entry.teacher.FamousTeacherExamBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a FamousTeacherExamBean.
 */
public class TeacherExamDetailModel extends BaseModel {

    private FamousTeacherExamBean data;

    public FamousTeacherExamBean getData() {
        return data;
    }

    public void setData(FamousTeacherExamBean data) {
        this.data = data;
    }
}
