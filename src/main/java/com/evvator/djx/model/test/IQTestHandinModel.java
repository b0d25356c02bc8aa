/*
 * A BaseModel subclass that carries one IQTestHandinBean in its data field, read and replaced only
 * through getData and setData.
 */
package com.evvator.djx.model.test;

import com.evvator.djx.bean.test.IQTestHandinBean;
import com.evvator.djx.model.base.BaseModel;

public class IQTestHandinModel extends BaseModel{

    private IQTestHandinBean data;

    public IQTestHandinBean getData() {
        return data;
    }

    public void setData(IQTestHandinBean data) {
        this.data = data;
    }
}
