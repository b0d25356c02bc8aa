/*
 * Describes one coupon: its type, use threshold, value, validity times and flags, kept as plain
 * fields with getters and setters. The four string constants give the values the type field takes.
 * The two shorter constructors build entries that carry only a value and a type, or only a type,
 * and leave every other field at its default.
 */
package com.evvator.djx.bean.coupon;

import com.evvator.djx.bean.base.BaseBean;

public class CouponBean extends BaseBean {
    private static final long   serialVersionUID          = -7145150014867966830L;
    /** 无可用优惠券 */
    public static final String  COUPON_TYPE_NONE = "coupon_none";
    /** 优惠券代金券 */
    public static final String  COUPON_TYPE_CASH = "coupon_cash";
    /** 打折代金券 */
    public static final String  COUPON_TYPE_DISCOUNT = "coupon_discount";
    /** 会员打包优惠 */
    public static final String  COUPON_TYPE_DISCOUNT_MEMBER = "coupon_discount_member";

    private String couponId; //优惠证id
    private String type;//优惠券类型
    /**
     * Int threshold, so it reads 0 when never supplied.
     */
    private int full;//满多少可以使用
    private String couponValue;//代金券金额或折扣率
    private String startTime;//起始时间
    private String endTime;//结束时间
    private String levelDiscount;//会员，优惠描述
    /**
     * These flags are ints rather than booleans, and both read 0 when never set.
     */
    private int share;//是否可分享
    private int used;//是否可以使用

    public CouponBean() {
    }

    /**
     * Used for synthesized entries such as the member discount that CouponListBean puts first:
     * couponValue holds the discount text and type is COUPON_TYPE_DISCOUNT_MEMBER, so full, the
     * times and the flags stay at 0 or null.
     */
    public CouponBean(String couponValue, String type) {
        this.couponValue = couponValue;
        this.type = type;
    }

    public CouponBean(String type) {
        this.type = type;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLevelDiscount() {
        return levelDiscount;
    }

    public void setLevelDiscount(String levelDiscount) {
        this.levelDiscount = levelDiscount;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
