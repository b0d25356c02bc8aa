/*
 * Read-only data for the replay purchase page: title, diamond price, usable coupon count and
 * diamond balance. Unlike the live purchase bean, it has no start time.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 直播回放购买页信息
 */
public class LiveReplayBuyDetailBean extends BaseBean {

    private String title;    //回放标题
    private int diamond;     //价格（钻石）
    private int couponCount; //可用优惠券数量
    private int balance;     //钻石余额

    public String getTitle() {
        return title;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getBalance() {
        return balance;
    }
}
