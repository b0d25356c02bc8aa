/*
 * Request parameter for fetching a course's purchase price that holds only the course ID passed to
 * the constructor.
 */
package com.evvator.djx.bean.http.param.pay;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 课程购买价格参数
 */
public class PayCourseParam extends BaseParamBean {

    private String courseId;    //课程ID

    public PayCourseParam(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
