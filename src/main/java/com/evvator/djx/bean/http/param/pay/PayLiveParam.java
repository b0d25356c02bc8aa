/*
 * Request parameter for paying for a live, carrying the live id, a coupon id and an int level
 * discount status. Three constructors fill one, none or all of these fields, and the setters can
 * change any of them afterwards.
 */
package com.evvator.djx.bean.http.param.pay;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 支付直播的参数实体类
 */
public class PayLiveParam extends BaseParamBean {

    /**
     * Fixed so that Java serialization sees the same class version across recompiles of this
     * class.
     */
    private static final long serialVersionUID = -6484127493296495895L;

    private String liveId;              //直播编号
    private String couponId;            //优惠券ID
    private int levelDiscountStatus;    //级别折扣状态

    public PayLiveParam() {

    }

    /**
     * Leaves couponId null and levelDiscountStatus at 0; for example, new PayLiveParam("a")
     * carries no coupon and a discount status of 0.
     */
    public PayLiveParam(String liveId) {
        this.liveId = liveId;
    }

    public PayLiveParam(String liveId, String couponId, int levelDiscountStatus) {
        this.liveId = liveId;
        this.couponId = couponId;
        this.levelDiscountStatus = levelDiscountStatus;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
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
