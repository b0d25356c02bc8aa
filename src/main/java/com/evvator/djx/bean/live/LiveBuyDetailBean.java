/*
 * Read-only data for the live purchase page: title and start time as strings, plus the price in
 * diamonds, the usable coupon count and the user's diamond balance as ints. Price and balance
 * share the diamond unit, so they compare directly.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 直播购买页信息
 */
public class LiveBuyDetailBean extends BaseBean {

    private String title;     //直播标题
    private String startTime; //直播开始时间
    private int diamond;      //价格（钻石）
    private int couponCount;  //可用优惠券数量
    private int balance;      //钻石余额

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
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
