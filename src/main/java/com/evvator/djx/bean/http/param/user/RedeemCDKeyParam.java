/*
 * Request parameter holding one cdkey string, passed through as given with no trimming or format
 * check.
 */
package com.evvator.djx.bean.http.param.user;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 兑换cdkey参数实体
 */
public class RedeemCDKeyParam extends BaseParamBean {

    private String cdkey;

    /**
     * Leaves cdkey null until setCdkey runs.
     */
    public RedeemCDKeyParam() {

    }

    public RedeemCDKeyParam(String cdkey) {
        this.cdkey = cdkey;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }
}
