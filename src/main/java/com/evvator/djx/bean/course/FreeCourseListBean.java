/*
 * Holds the free audio course list as CourseBean items; the getter hands back the stored list, or
 * null if it is unset.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 免费音频课
 */

public class FreeCourseListBean extends BaseBean {
    private List<CourseBean> courseFreeList;

    public List<CourseBean> getCourseFreeList() {
        return courseFreeList;
    }

    public void setCourseFreeList(List<CourseBean> courseFreeList) {
        this.courseFreeList = courseFreeList;
    }
}
