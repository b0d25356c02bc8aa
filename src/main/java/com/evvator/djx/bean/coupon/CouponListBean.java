/*
 * Carries a coupon list plus an optional member discount text, and on read puts a member-discount
 * coupon built from that text at the front of the list.
 */
package com.evvator.djx.bean.coupon;

import android.text.TextUtils;

import com.evvator.djx.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CouponListBean extends BaseBean {
    private List<CouponBean> couponList;
    private String levelDiscount;//会员优惠描述
    /**
     * Remembers which list already got the member entry, so repeated reads don't insert it again;
     * transient keeps this bookkeeping out of serialization.
     */
    private transient List<CouponBean> memberCouponAddedTo;

    public List<CouponBean> getCouponList() {
        //有会员优惠时，把会员优惠券放在优惠券列表首位
        if (!TextUtils.isEmpty(levelDiscount) && (couponList == null || couponList != memberCouponAddedTo)) {
            CouponBean couponBean = new CouponBean(levelDiscount, CouponBean.COUPON_TYPE_DISCOUNT_MEMBER);
            if (couponList == null) {
                couponList = new ArrayList<>(1);
            }
            couponList.add(0, couponBean);
            memberCouponAddedTo = couponList;
        }

        return couponList;
    }

    /**
     * A new list differs from memberCouponAddedTo, so the next getCouponList call prepends the
     * member entry to it again.
     */
    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }

    public String getLevelDiscount() {
        return levelDiscount;
    }

    public void setLevelDiscount(String levelDiscount) {
        this.levelDiscount = levelDiscount;
    }
}
