/*
 * Pairs the inherited status code and message with a coupon list payload in data, which stays null
 * until it is set.
 */
package com.evvator.djx.model.coupon;

import com.evvator.djx.bean.coupon.CouponListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a CouponListBean.
 */
public class CouponListModel extends BaseModel {

    private CouponListBean data;

    public CouponListBean getData() {
        return data;
    }

    public void setData(CouponListBean data) {
        this.data = data;
    }
}
