/*
 * Holds one major code for a detail request, set only through the constructor.
 */
package com.evvator.djx.bean.http.param.entry.major;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 专业详情参数
 */
public class MajorDetailParam extends BaseParamBean {

    private String majorCode;    //专业编码

    public MajorDetailParam(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorCode() {
        return majorCode;
    }
}
