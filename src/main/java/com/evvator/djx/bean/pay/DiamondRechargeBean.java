/*
 * One diamond top-up option: product ID, price in yuan kept as a string, and the number of
 * diamonds as an int.
 */
package com.evvator.djx.bean.pay;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 钻石充值选项
 */
public class DiamondRechargeBean extends BaseBean {

    private String productId; //充值商品编号
    private String price;     //价格（元）
    private int num;          //钻石数量

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }
}
