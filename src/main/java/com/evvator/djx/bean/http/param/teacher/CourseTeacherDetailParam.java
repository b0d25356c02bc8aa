/*
 * Request parameter carrying one course teacher id, which is set at construction or through the
 * setter and returned unchanged by the getter.
 */
package com.evvator.djx.bean.http.param.teacher;

import com.evvator.djx.bean.http.param.BaseParamBean;

public class CourseTeacherDetailParam extends BaseParamBean {
    private String courseTeacherId;

    /**
     * Leaves courseTeacherId null until setCourseTeacherId runs.
     */
    public CourseTeacherDetailParam() {

    }

    public CourseTeacherDetailParam(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }
}
