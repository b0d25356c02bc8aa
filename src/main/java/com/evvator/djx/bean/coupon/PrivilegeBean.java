/*
 * Privilege card list item holding only the card id and its image url, both read-only.
 */
package com.evvator.djx.bean.coupon;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 特权卡列表项
 */
public class PrivilegeBean extends BaseBean {

    private String cardId;//特权卡id
    private String imageUrl;//图片url

    public String getCardId() {
        return cardId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
