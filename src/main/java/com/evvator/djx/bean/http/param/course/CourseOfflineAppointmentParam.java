/*
 * Offline course booking request: course id, area code, appointment time and the applicant's name,
 * phone, qq, wx and message. All eight values come through one constructor and have no setters, so
 * a changed form needs a new instance.
 */
package com.evvator.djx.bean.http.param.course;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 线下课程预约参数
 */
public class CourseOfflineAppointmentParam extends BaseParamBean {

    private String courseId;    //课程ID
    private String adcode;    //地区编码
    private String appointmentTime;    //预约时间
    private String name;    //姓名
    private String phone;    //电话
    private String qq;    //QQ
    private String wx;    //微信
    private String leaveWords;    //留言

    /**
     * Arguments are positional strings of one type, so swapping two, such as phone and qq, still
     * compiles; keep the order course, area, time, name, phone, qq, wx, message.
     */
    public CourseOfflineAppointmentParam(String courseId, String adcode, String appointmentTime, String name, String phone, String qq, String wx, String leaveWords) {
        this.courseId = courseId;
        this.adcode = adcode;
        this.appointmentTime = appointmentTime;
        this.name = name;
        this.phone = phone;
        this.qq = qq;
        this.wx = wx;
        this.leaveWords = leaveWords;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAppointmentTime() {
        return appointmentTime;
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
}
