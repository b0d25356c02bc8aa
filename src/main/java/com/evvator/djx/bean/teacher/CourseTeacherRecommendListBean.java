/*
 * Extends BaseTeacherBean, not BaseBean directly, to wrap one list of CourseTeacherBean entries,
 * which is null until its setter stores a reference.
 */
package com.evvator.djx.bean.teacher;

import java.util.List;

public class CourseTeacherRecommendListBean extends BaseTeacherBean {

    private List<CourseTeacherBean> courseTeacherRecommendList;

    public List<CourseTeacherBean> getCourseTeacherRecommendList() {
        return courseTeacherRecommendList;
    }

    public void setCourseTeacherRecommendList(List<CourseTeacherBean> courseTeacherRecommendList) {
        this.courseTeacherRecommendList = courseTeacherRecommendList;
    }
}
