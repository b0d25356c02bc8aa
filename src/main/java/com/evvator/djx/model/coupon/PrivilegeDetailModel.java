/*
 * Holds a PrivilegeDetailBean as the data payload of a BaseModel subclass.
 */
package com.evvator.djx.model.coupon;

import com.evvator.djx.bean.coupon.PrivilegeDetailBean;
import com.evvator.djx.model.base.BaseModel;

public class PrivilegeDetailModel extends BaseModel {

    private static final long serialVersionUID = 7082907200846554402L;
    /**
     * Package-private, so classes in this package can read or replace it without the accessors.
     */
    PrivilegeDetailBean data;

    public PrivilegeDetailBean getData() {
        return data;
    }

    public void setData(PrivilegeDetailBean data) {
        this.data = data;
    }
}
