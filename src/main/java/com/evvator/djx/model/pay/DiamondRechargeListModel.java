/*
 * A BaseModel subclass that carries one DiamondRechargeListBean in its data field, read and
 * replaced only through getData and setData.
 */
package com.evvator.djx.model.pay;

import com.evvator.djx.bean.pay.DiamondRechargeListBean;
import com.evvator.djx.model.base.BaseModel;

public class DiamondRechargeListModel extends BaseModel{

    private DiamondRechargeListBean data;

    public DiamondRechargeListBean getData() {
        return data;
    }

    public void setData(DiamondRechargeListBean data) {
        this.data = data;
    }
}
