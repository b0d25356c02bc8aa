/*
 * Carries one HomeBean in data beside the inherited code and message, null until set.
 */
package com.evvator.djx.model.home;

import com.evvator.djx.bean.home.HomeBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a HomeBean.
 */
public class HomeModel extends BaseModel {

    private HomeBean data;

    public HomeBean getData() {
        return data;
    }

    public void setData(HomeBean data) {
        this.data = data;
    }
}
