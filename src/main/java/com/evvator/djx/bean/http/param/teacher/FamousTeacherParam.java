/*
 * Request parameter for the famous-teacher list that filters by region code, grade and subject,
 * all fixed by the constructor.
 */
package com.evvator.djx.bean.http.param.teacher;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 名师列表参数
 */
public class FamousTeacherParam extends BaseParamBean {

    private String adcode;    //地区编码
    private String grade;    //年级
    private String subject;    //科目

    /**
     * The argument order is adcode, grade, subject; all three are Strings, so a swap compiles
     * silently.
     */
    public FamousTeacherParam(String adcode, String grade, String subject) {
        this.adcode = adcode;
        this.grade = grade;
        this.subject = subject;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubject() {
        return subject;
    }
}
