/*
 * Holds recommended series courses as a list of CourseBean, reusing the same course model as the
 * other course list beans.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 推荐系列课
 */

public class CourseRecommendListBean extends BaseBean {
    private List<CourseBean> courseRecommendList;

    public List<CourseBean> getCourseRecommendList() {
        return courseRecommendList;
    }

    public void setCourseRecommendList(List<CourseBean> courseRecommendList) {
        this.courseRecommendList = courseRecommendList;
    }
}
