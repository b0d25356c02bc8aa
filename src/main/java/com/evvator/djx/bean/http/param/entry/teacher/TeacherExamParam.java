/*
 * Request parameter holding a single teacher exam id, which is set through the constructor or the
 * setter and read back unchanged.
 */
package com.evvator.djx.bean.http.param.entry.teacher;

import com.evvator.djx.bean.http.param.BaseParamBean;

public class TeacherExamParam extends BaseParamBean {

    private String teacherExamId;

    /**
     * Leaves teacherExamId null until setTeacherExamId is called.
     */
    public TeacherExamParam() {

    }

    public TeacherExamParam(String teacherExamId) {
        this.teacherExamId = teacherExamId;
    }

    public String getTeacherExamId() {
        return teacherExamId;
    }

    public void setTeacherExamId(String teacherExamId) {
        this.teacherExamId = teacherExamId;
    }
}
