/*
 * Carries the inherited code and message plus a nested OrderBean whose single body string is read
 * through a getter only; data starts null until set.
 */
package com.evvator.djx.model.pay;

import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper for an AliPay diamond order.
 */
public class DiamondOrderAliModel extends BaseModel {

    private OrderBean data;

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }

    /**
     * 支付宝订单
     */
    public static class OrderBean {
        private String body;    //交给支付宝SDK的订单串

        public String getBody() {
            return body;
        }
    }
}
