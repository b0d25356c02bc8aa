/*
 * Read-only profile of a famous teacher: id, name, description, avatar, grade, subject and two
 * counters. It has no setters, so nothing in this class changes an instance after it is filled;
 * FamousTeacherDetailBean extends it with detail fields.
 */
package com.evvator.djx.bean.teacher;

/**
 * 名师
 */
public class FamousTeacherBean extends BaseTeacherBean {

    private String famousTeacherId;   //名师编号
    private String famousTeacherName; //姓名
    private String des;               //简介
    private String imageUrl;          //头像
    private String gradeName;         //年级
    private String subjectName;       //科目
    /**
     * Plain int, so a missing value reads as 0.
     */
    private int focusCount;           //关注数
    private int appointmentCount;     //预约数

    public String getFamousTeacherId() {
        return famousTeacherId;
    }

    public String getFamousTeacherName() {
        return famousTeacherName;
    }

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getAppointmentCount() {
        return appointmentCount;
    }
}
