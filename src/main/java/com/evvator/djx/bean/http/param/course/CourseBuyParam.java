/*
 * Holds the values sent to buy a course: the course id, a coupon id and an int level-discount
 * status. They are set together through the three-argument constructor or one by one through the
 * setters.
 */
package com.evvator.djx.bean.http.param.course;

import com.evvator.djx.bean.http.param.BaseParamBean;

public class CourseBuyParam extends BaseParamBean {
    private String courseId;
    private String couponId;
    /**
     * Being an int, this stays 0 when the no-argument constructor is used and
     * setLevelDiscountStatus is never called.
     */
    private int levelDiscountStatus;  //等级优惠状态

    public CourseBuyParam() {
    }

    public CourseBuyParam(String courseId, String couponId, int levelDiscountStatus) {
        this.courseId = courseId;
        this.couponId = couponId;
        this.levelDiscountStatus = levelDiscountStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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
