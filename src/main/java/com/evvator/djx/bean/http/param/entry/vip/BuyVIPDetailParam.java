/*
 * Holds one VIP id, set in the constructor and read-only afterwards.
 */
package com.evvator.djx.bean.http.param.entry.vip;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 考试VIP详情/购买参数
 */
public class BuyVIPDetailParam extends BaseParamBean {

    private String vipId;    //VIP ID

    public BuyVIPDetailParam(String vipId) {
        this.vipId = vipId;
    }

    public String getVipId() {
        return vipId;
    }
}
