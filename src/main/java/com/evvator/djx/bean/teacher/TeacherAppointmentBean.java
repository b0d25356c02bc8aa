/*
 * One row of the user's famous-teacher appointments, read-only. Status arrives as display text
 * rather than a code, and createTime is a plain string that is not parsed here.
 */
package com.evvator.djx.bean.teacher;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 我的预约
 */
public class TeacherAppointmentBean extends BaseBean {

    private String famousTeacherName; //名师姓名
    private String imageUrl;          //名师头像
    private String createTime;        //预约时间
    private String appointmentStatus; //预约状态（显示文字）

    public String getFamousTeacherName() {
        return famousTeacherName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }
}
