/*
 * Booking request for a teacher exam: exam id plus the applicant's name, phone, qq, wx and
 * message, all fixed at construction with no setters.
 */
package com.evvator.djx.bean.http.param.entry.teacher;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 名师直播报名参数
 */
public class TeacherExamAppointmentParam extends BaseParamBean {

    private String teacherExamId;    //名师直播ID
    private String name;    //姓名
    private String phone;    //电话
    private String qq;    //QQ
    private String wx;    //微信
    private String leaveWords;    //留言

    /**
     * Six string arguments in a fixed order; swapping neighbours such as qq and wx still compiles,
     * so keep the order exam id, name, phone, qq, wx, message.
     */
    public TeacherExamAppointmentParam(String teacherExamId, String name, String phone, String qq, String wx, String leaveWords) {
        this.teacherExamId = teacherExamId;
        this.name = name;
        this.phone = phone;
        this.qq = qq;
        this.wx = wx;
        this.leaveWords = leaveWords;
    }

    public String getTeacherExamId() {
        return teacherExamId;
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
