/*
 * Holds the grade for a home page request, set once in the constructor.
 */
package com.evvator.djx.bean.http.param.home;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 首页信息参数
 */
public class HomeInfoParam extends BaseParamBean {

    private String grade;    //年级

    public HomeInfoParam(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }
}
