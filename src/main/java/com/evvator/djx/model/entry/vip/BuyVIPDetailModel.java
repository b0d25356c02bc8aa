/*
 * Pairs the inherited code and message with a BuyVIPDetailBean in data, which stays null until
 * set.
 */
package com.evvator.djx.model.entry.vip;

import com.evvator.djx.bean.entry.vip.BuyVIPDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a BuyVIPDetailBean.
 */
public class BuyVIPDetailModel extends BaseModel {

    private BuyVIPDetailBean data;

    public BuyVIPDetailBean getData() {
        return data;
    }

    public void setData(BuyVIPDetailBean data) {
        this.data = data;
    }
}
