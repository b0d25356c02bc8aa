/*
 * Carries a MyInfoBean in data next to the inherited code and message, null until set.
 */
package com.evvator.djx.model.my;

import com.evvator.djx.bean.my.MyInfoBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MyInfoBean.
 */
public class MyInfoModel extends BaseModel {

    private MyInfoBean data;

    public MyInfoBean getData() {
        return data;
    }

    public void setData(MyInfoBean data) {
        this.data = data;
    }
}
