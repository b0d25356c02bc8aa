/*
 * Request parameter carrying one course id to collect, fixed at construction with no setter.
 */
package com.evvator.djx.bean.http.param.collect;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 收藏课程参数
 */
public class CollectCourseParam extends BaseParamBean {

    private String courseId;    //课程ID

    public CollectCourseParam(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
