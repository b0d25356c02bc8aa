/*
 * Wraps one list of courses under a single courseList field, read-only.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListBean extends BaseBean {

    private List<CourseBean> courseList;

    public List<CourseBean> getCourseList() {
        return courseList;
    }
}
