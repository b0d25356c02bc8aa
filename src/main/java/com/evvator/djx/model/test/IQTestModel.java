/*
 * A BaseModel subclass that carries one IQTestListBean in its data field, read and replaced only
 * through getData and setData.
 */
package com.evvator.djx.model.test;

import com.evvator.djx.bean.test.IQTestListBean;
import com.evvator.djx.model.base.BaseModel;

public class IQTestModel extends BaseModel {
    private IQTestListBean data;

    public IQTestListBean getData() {
        return data;
    }

    public void setData(IQTestListBean data) {
        this.data = data;
    }
}
