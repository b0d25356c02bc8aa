/*
 * A course entry that also carries its play time as a string.
 */
package com.evvator.djx.bean.history;

import com.evvator.djx.bean.course.CourseBean;

/**
 * 课程播放记录
 */
public class PlayCourseHistoryBean extends CourseBean {

    private String createTime;//播放时间

    public String getCreateTime() {
        return createTime;
    }
}
