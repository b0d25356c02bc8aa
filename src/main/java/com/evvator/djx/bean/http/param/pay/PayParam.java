/*
 * Request parameter for placing a diamond top-up order that holds one top-up option ID, fixed at
 * construction.
 */
package com.evvator.djx.bean.http.param.pay;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 钻石充值下单参数
 */
public class PayParam extends BaseParamBean {

    private String diamondId;    //充值项ID

    public PayParam(String diamondId) {
        this.diamondId = diamondId;
    }

    public String getDiamondId() {
        return diamondId;
    }
}
