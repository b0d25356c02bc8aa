/*
 * Extends the course-teacher profile with a tag, a separate image field, a cover and two lists,
 * one of courses and one of lives. Neither list is initialised here, so callers must expect null
 * as well as empty.
 */
package com.evvator.djx.bean.teacher;

import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.live.LiveBean;

import java.util.List;

/**
 * 课程老师详情；姓名、简介、计数、关注状态、年级科目来自CourseTeacherBean
 */
public class CourseTeacherDetailBean extends CourseTeacherBean {

    private String tag;                  //个人标签
    private String courseTeacherImage;   //头像
    private String coverImageUrl;        //封面（直播老师）
    private List<CourseBean> courseList; //课程列表
    private List<LiveBean> liveList;     //直播列表（直播老师）

    public String getTag() {
        return tag;
    }

    public String getCourseTeacherImage() {
        return courseTeacherImage;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public List<LiveBean> getLiveList() {
        return liveList;
    }
}
