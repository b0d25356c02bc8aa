/*
 * A BaseModel subclass that carries one WXPayRequestBean in its data field, read and replaced only
 * through getData and setData.
 */
package com.evvator.djx.model.pay;

import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.utils.pay.bean.WXPayRequestBean;

public class DiamondOrderWXModel extends BaseModel{

    private WXPayRequestBean data;

    public WXPayRequestBean getData() {
        return data;
    }

    public void setData(WXPayRequestBean data) {
        this.data = data;
    }
}
