/*
 * Read-only detail of an offline course: image url, introduction, the number of appointments as an
 * int, and the grade and subject names as text.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 线下课程详情
 */
public class OfflineCourseDetailBean extends BaseBean {

    private String imageUrl;//图片url
    private String des;//课程介绍
    private int appointmentCount;//预约数
    private String gradeName;//年级
    private String subjectName;//科目

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDes() {
        return des;
    }

    public int getAppointmentCount() {
        return appointmentCount;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
