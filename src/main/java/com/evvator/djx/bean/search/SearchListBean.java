/*
 * Carries a search result as a course list; no code here sets the list, so it stays null unless
 * filled elsewhere.
 */
package com.evvator.djx.bean.search;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.course.CourseBean;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchListBean extends BaseBean {

    private List<CourseBean> courseList; //课程列表

    public List<CourseBean> getCourseList() {
        return courseList;
    }
}
