/*
 * Wraps the business school course list as one field of CourseBean items; the getter returns it as
 * stored, and it is null until set.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 商学院
 */

public class CourseBusinessListBean extends BaseBean{
    private List<CourseBean> courseBusinessList;

    public List<CourseBean> getCourseBusinessList() {
        return courseBusinessList;
    }

    public void setCourseBusinessList(List<CourseBean> courseBusinessList) {
        this.courseBusinessList = courseBusinessList;
    }
}
