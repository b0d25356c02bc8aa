/*
 * One enrolment plan row: major code and name, planned headcount and tuition; count and fee stay
 * strings, so any arithmetic needs parsing first.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 招生计划
 */
public class EnrolStudentBean extends BaseBean {

    private String code;//专业代码
    private String majorName;//专业名称
    private String num;//计划人数
    private String money;//学费

    public String getCode() {
        return code;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }
}
