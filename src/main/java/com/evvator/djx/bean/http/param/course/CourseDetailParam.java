/*
 * Holds the single course id of a detail request; it is set by the constructor and never changed.
 */
package com.evvator.djx.bean.http.param.course;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 课程详情参数
 */
public class CourseDetailParam extends BaseParamBean {

    private String courseId;    //课程ID

    public CourseDetailParam(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
