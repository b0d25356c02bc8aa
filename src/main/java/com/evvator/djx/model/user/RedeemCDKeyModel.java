/*
 * Carries the inherited code and message plus a nested CDKeyInfo holding the redeem description;
 * unlike the other nested beans in these models, CDKeyInfo also has a setter.
 */
package com.evvator.djx.model.user;

import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper for a redeemed cdkey.
 */
public class RedeemCDKeyModel extends BaseModel {

    private CDKeyInfo data;

    public CDKeyInfo getData() {
        return data;
    }

    public void setData(CDKeyInfo data) {
        this.data = data;
    }

    /**
     * 兑换结果
     */
    public static class CDKeyInfo {
        private String info;    //兑换说明

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
