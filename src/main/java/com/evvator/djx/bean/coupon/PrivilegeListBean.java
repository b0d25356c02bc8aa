/*
 * Bean holding a list of privilege card entries in cardList; the getter returns the stored list,
 * or null if it was never set.
 */
package com.evvator.djx.bean.coupon;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class PrivilegeListBean extends BaseBean {
    private List<PrivilegeBean> cardList;

    public List<PrivilegeBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<PrivilegeBean> cardList) {
        this.cardList = cardList;
    }
}
