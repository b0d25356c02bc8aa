/*
 * Pairs the inherited status code and message with a MyDetailInfoBean in data, which starts null.
 */
package com.evvator.djx.model.my;

import com.evvator.djx.bean.my.MyDetailInfoBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MyDetailInfoBean.
 */
public class MyDetailInfoModel extends BaseModel {

    private MyDetailInfoBean data;

    public MyDetailInfoBean getData() {
        return data;
    }

    public void setData(MyDetailInfoBean data) {
        this.data = data;
    }
}
