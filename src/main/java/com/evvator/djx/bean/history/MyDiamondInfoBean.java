/*
 * Groups a diamond balance with two lists of ConsumeDiamondBean, one for recharges and one for
 * purchases, so both kinds of record share one element type. Each accessor stores or returns the
 * value as given, with no checks or copying.
 */
package com.evvator.djx.bean.history;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 我的钻石信息
 */
public class MyDiamondInfoBean extends BaseBean {
    /**
     * As an int this defaults to 0 until set, so a 0 balance looks the same as one that was never
     * filled in.
     */
    private int balance;  //钻石余额

    private List<ConsumeDiamondBean> rechargeList;  //充值列表
    private List<ConsumeDiamondBean> buyList;  //购买列表

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public List<ConsumeDiamondBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<ConsumeDiamondBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public List<ConsumeDiamondBean> getBuyList() {
        return buyList;
    }

    public void setBuyList(List<ConsumeDiamondBean> buyList) {
        this.buyList = buyList;
    }
}
