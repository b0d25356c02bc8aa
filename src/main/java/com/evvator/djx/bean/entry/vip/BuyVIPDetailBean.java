/*
 * Purchase data for a VIP option: its id, price in diamonds and the user's diamond balance, the
 * two amounts held as ints.
 */
package com.evvator.djx.bean.entry.vip;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 购买会员详情
 */
public class BuyVIPDetailBean extends BaseBean {

    private String vipId;//会员id
    private int diamond;//价格(钻石)
    private int balance;//钻石余额

    public String getVipId() {
        return vipId;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getBalance() {
        return balance;
    }
}
