/*
 * A BaseModel subclass that carries one WelcomePageBean in its data field, read and replaced only
 * through getData and setData.
 */
package com.evvator.djx.model.outset;

import com.evvator.djx.bean.outset.WelcomePageBean;
import com.evvator.djx.model.base.BaseModel;

public class WelcomePageModel extends BaseModel{

    private WelcomePageBean data;

    public WelcomePageBean getData() {
        return data;
    }

    public void setData(WelcomePageBean data) {
        this.data = data;
    }
}
