/*
 * Adds a MyDiamondInfoBean data field to the inherited status code and message; data starts null.
 */
package com.evvator.djx.model.history;

import com.evvator.djx.bean.history.MyDiamondInfoBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MyDiamondInfoBean.
 */
public class MyDiamondInfoModel extends BaseModel {

    private MyDiamondInfoBean data;

    public MyDiamondInfoBean getData() {
        return data;
    }

    public void setData(MyDiamondInfoBean data) {
        this.data = data;
    }
}
