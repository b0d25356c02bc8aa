/*
 * Request parameter for signing up with a famous teacher. All nine values are set once by the
 * constructor and exposed only through getters: teacher ID, course, time, name, contact details,
 * message and sign-up type. Phone, QQ and WeChat are separate fields, so any of them may be passed
 * as null.
 */
package com.evvator.djx.bean.http.param.teacher;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 名师报名参数
 */
public class FamousTeacherAppointmentParam extends BaseParamBean {

    private String teacherId;    //名师ID
    private String course;    //预约课程
    private String time;    //预约时间
    private String name;    //姓名
    private String phone;    //电话
    private String qq;    //QQ
    private String wx;    //微信
    private String leaveWords;    //留言
    private String type;    //报名类型

    /**
     * All nine arguments are Strings, so the compiler cannot catch swapped values. The order is
     * teacherId, course, time, name, phone, qq, wx, leaveWords, type.
     */
    public FamousTeacherAppointmentParam(String teacherId, String course, String time, String name, String phone, String qq, String wx, String leaveWords, String type) {
        this.teacherId = teacherId;
        this.course = course;
        this.time = time;
        this.name = name;
        this.phone = phone;
        this.qq = qq;
        this.wx = wx;
        this.leaveWords = leaveWords;
        this.type = type;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getCourse() {
        return course;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }

    public String getLeaveWords() {
        return leaveWords;
    }

    public String getType() {
        return type;
    }
}
