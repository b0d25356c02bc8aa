/*
 * Carries one card id set once in the constructor; there is no setter to change it.
 */
package com.evvator.djx.bean.http.param.coupon;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 特权卡详情/购买参数
 */
public class PrivilegeDetailParam extends BaseParamBean {

    private String cardId;    //卡片ID

    public PrivilegeDetailParam(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }
}
