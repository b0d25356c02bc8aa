/*
 * Holds a PrivilegeBuyDetailBean as the data payload of a BaseModel subclass.
 */
package com.evvator.djx.model.coupon;

import com.evvator.djx.bean.coupon.PrivilegeBuyDetailBean;
import com.evvator.djx.model.base.BaseModel;

public class PrivilegeBuyDetailModel extends BaseModel {

    /**
     * Used only by Java serialization, where a fixed value stops the id being computed from the
     * class shape.
     */
    private static final long serialVersionUID = -6969199571722677332L;
    private PrivilegeBuyDetailBean data;

    public PrivilegeBuyDetailBean getData() {
        return data;
    }

    public void setData(PrivilegeBuyDetailBean data) {
        this.data = data;
    }
}
