/*
 * A BaseModel subclass that carries one CourseBuyGetBean in its data field, read and replaced only
 * through getData and setData.
 */
package com.evvator.djx.model.pay;

import com.evvator.djx.bean.pay.CourseBuyGetBean;
import com.evvator.djx.model.base.BaseModel;

public class CourseBuyGetModel extends BaseModel {

    private CourseBuyGetBean data;

    public CourseBuyGetBean getData() {
        return data;
    }

    public void setData(CourseBuyGetBean data) {
        this.data = data;
    }
}
