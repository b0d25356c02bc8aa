/*
 * Holds the ids sent with a coupon request: a course id, a live id and a replay id. The
 * one-argument constructor sets only courseId and leaves liveId and replayId null.
 */
package com.evvator.djx.bean.http.param.coupon;

import com.evvator.djx.bean.http.param.BaseParamBean;

public class CouponParam extends BaseParamBean {
    private String courseId;
    private String liveId;
    private String replayId;

    public CouponParam() {
    }

    public CouponParam(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Arguments go in the order courseId, liveId, replayId. All three are Strings, so swapped
     * arguments compile without any error.
     */
    public CouponParam(String courseId, String liveId, String replayId) {
        this.courseId = courseId;
        this.liveId = liveId;
        this.replayId = replayId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }
}
