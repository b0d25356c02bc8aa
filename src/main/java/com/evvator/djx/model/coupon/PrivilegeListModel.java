/*
 * Holds a PrivilegeListBean as the data payload of a BaseModel subclass, exposed through a plain
 * getter and setter.
 */
package com.evvator.djx.model.coupon;

import com.evvator.djx.bean.coupon.PrivilegeListBean;
import com.evvator.djx.model.base.BaseModel;

public class PrivilegeListModel extends BaseModel {
    /**
     * 详情请看 {@link PrivilegeListBean}
     */
    private PrivilegeListBean data;

    public PrivilegeListBean getData() {
        return data;
    }

    public void setData(PrivilegeListBean data) {
        this.data = data;
    }
}
