/*
 * Purchase data for a privilege card: its name, its price in diamonds and the user's diamond
 * balance, all read-only.
 */
package com.evvator.djx.bean.coupon;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 特权卡购买详情
 */
public class PrivilegeBuyDetailBean extends BaseBean {

    private String cardName;//特权卡名称
    private int diamond;//价格(钻石)
    private int balance;//钻石余额

    public String getCardName() {
        return cardName;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getBalance() {
        return balance;
    }
}
