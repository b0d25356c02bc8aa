/*
 * Carries an optional course id; the no-argument constructor leaves it null, while the other names
 * one course.
 */
package com.evvator.djx.bean.http.param.history;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 删除学习记录参数; courseId 为空表示清空全部
 */
public class DeleteCourseHistoryParam extends BaseParamBean {

    private String courseId;    //课程ID

    public DeleteCourseHistoryParam() {
    }

    public DeleteCourseHistoryParam(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
