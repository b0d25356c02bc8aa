/*
 * Request parameter for paying for a live replay, holding the replay id, a coupon id and an int
 * level discount status.
 */
package com.evvator.djx.bean.http.param.pay;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 支付直播回放的参数实体类
 */
public class PayLiveReplayParam extends BaseParamBean {

    private String replayId;            //直播回放编号
    private String couponId;            //优惠券ID
    private int levelDiscountStatus;    //级别折扣状态

    /**
     * Leaves both ids null and levelDiscountStatus at 0 until the setters fill them.
     */
    public PayLiveReplayParam() {

    }

    /**
     * Sets all three fields at once; no constructor here takes only the replay id, so a
     * replay-only parameter needs the no-argument constructor and then setReplayId.
     */
    public PayLiveReplayParam(String replayId, String couponId, int levelDiscountStatus) {
        this.replayId = replayId;
        this.couponId = couponId;
        this.levelDiscountStatus = levelDiscountStatus;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getLevelDiscountStatus() {
        return levelDiscountStatus;
    }

    public void setLevelDiscountStatus(int levelDiscountStatus) {
        this.levelDiscountStatus = levelDiscountStatus;
    }
}
