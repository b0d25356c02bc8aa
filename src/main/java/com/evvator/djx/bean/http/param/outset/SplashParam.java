/*
 * Request parameter for the launch ad page that carries a region code, given at construction and
 * never changed afterwards.
 */
package com.evvator.djx.bean.http.param.outset;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 启动广告页参数
 */
public class SplashParam extends BaseParamBean {

    private String adcode;    //地区编码

    public SplashParam(String adcode) {
        this.adcode = adcode;
    }

    public String getAdcode() {
        return adcode;
    }
}
