/*
 * Holds the major code whose child majors are requested; it is set once in the constructor.
 */
package com.evvator.djx.bean.http.param.entry.major;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 专业列表参数
 */
public class MajorListParam extends BaseParamBean {

    private String majorCode;    //上级专业编码

    public MajorListParam(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorCode() {
        return majorCode;
    }
}
