/*
 * Full privilege card detail: identity, image, price in diamonds, purchase state, the courses it
 * includes and a list of images. Only buyStatus can change after creation, through its setter.
 */
package com.evvator.djx.bean.coupon;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.course.PrivilegeCourseBean;

import java.util.List;

/**
 * 特权卡详情
 */
public class PrivilegeDetailBean extends BaseBean {

    private String cardId;//特权卡id
    private String name;//名称
    private String imageUrl;//图片url
    private int diamond;//价格(钻石)
    private int buyStatus;//购买状态 1:已购买
    private List<PrivilegeCourseBean> productList;//包含的课程
    private List<String> imageList;//推荐图片

    public String getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    /**
     * Lets callers update the purchase state in place, for example to 1 once bought, without
     * building a new bean.
     */
    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public List<PrivilegeCourseBean> getProductList() {
        return productList;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
