/*
 * Detail of a famous teacher, adding a tag, a second image, follow status, an intro video with its
 * cover and the list of bookable courses. Each bookable course is a TitleBean, so only its title
 * is available.
 */
package com.evvator.djx.bean.teacher;

import java.util.List;

/**
 * 名师详情；姓名、简介、计数、年级科目来自FamousTeacherBean
 */
public class FamousTeacherDetailBean extends FamousTeacherBean {

    private String tag;                      //个人标签
    private String famousTeacherImage;       //头像
    /**
     * Declared here rather than inherited, since FamousTeacherBean has no follow status, unlike
     * CourseTeacherBean.
     */
    private int focusStatus;                 //关注状态
    private String videoUrl;                 //介绍视频
    private String videoImageUrl;            //介绍视频封面
    private List<TitleBean> appointmentList; //可预约课程

    public String getTag() {
        return tag;
    }

    public String getFamousTeacherImage() {
        return famousTeacherImage;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public List<TitleBean> getAppointmentList() {
        return appointmentList;
    }
}
