/*
 * Request parameter for the famous-teacher banner that holds a region code supplied at
 * construction, with no setter.
 */
package com.evvator.djx.bean.http.param.teacher;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 名师Banner参数
 */
public class FamousTeacherBannerParam extends BaseParamBean {

    private String adcode;    //地区编码

    public FamousTeacherBannerParam(String adcode) {
        this.adcode = adcode;
    }

    public String getAdcode() {
        return adcode;
    }
}
