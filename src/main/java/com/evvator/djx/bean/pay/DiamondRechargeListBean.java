/*
 * Pairs an int balance with a list of DiamondRechargeBean entries, both plain fields with a getter
 * and setter each.
 */
package com.evvator.djx.bean.pay;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class DiamondRechargeListBean extends BaseBean {

    /**
     * Reads 0 until setBalance runs, and the list reads null until setDiamondList runs.
     */
    private int balance;

    private List<DiamondRechargeBean> diamondList;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public List<DiamondRechargeBean> getDiamondList() {
        return diamondList;
    }

    public void setDiamondList(List<DiamondRechargeBean> diamondList) {
        this.diamondList = diamondList;
    }
}
