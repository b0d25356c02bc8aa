/*
 * Recommended course request with a string page and a grade; only the page has a setter, so the
 * grade stays fixed for the object's life.
 */
package com.evvator.djx.bean.http.param.course;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 推荐课程列表参数
 */
public class CourseRecommendListParam extends BaseParamBean {

    private String page;    //页码
    private String grade;    //年级

    public CourseRecommendListParam(String page, String grade) {
        this.page = page;
        this.grade = grade;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getGrade() {
        return grade;
    }
}
