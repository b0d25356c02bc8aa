/*
 * Read-only detail for one major, keyed by its code, with training goal, education level, degree
 * awarded and study length, all as plain strings.
 */
package com.evvator.djx.bean.entry.major;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 专业详情
 */
public class MajorDetailBean extends BaseBean {

    private String code;//专业代码
    private String goal;//培养目标
    private String batchName;//学历层次
    private String degree;//授予学位
    private String term;//修业年限

    public String getCode() {
        return code;
    }

    public String getGoal() {
        return goal;
    }

    public String getBatchName() {
        return batchName;
    }

    public String getDegree() {
        return degree;
    }

    public String getTerm() {
        return term;
    }
}
