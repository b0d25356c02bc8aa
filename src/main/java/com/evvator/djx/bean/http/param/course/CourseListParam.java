/*
 * Paged course list filter of page, grade and subject, all strings. Every field has a setter, so
 * one instance can be reused while paging or changing filters.
 */
package com.evvator.djx.bean.http.param.course;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 课程列表参数; page 为字符串页码, grade/subject 为空表示不筛选
 */
public class CourseListParam extends BaseParamBean {

    private String page;    //页码
    private String grade;    //年级
    private String subject;    //科目

    public CourseListParam(String page, String grade, String subject) {
        this.page = page;
        this.grade = grade;
        this.subject = subject;
    }

    public String getPage() {
        return page;
    }

    /**
     * Takes the page as text, so callers convert the number first, e.g. 2 becomes "2".
     */
    public void setPage(String page) {
        this.page = page;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
