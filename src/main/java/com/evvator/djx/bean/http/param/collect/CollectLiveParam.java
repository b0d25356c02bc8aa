/*
 * Carries a single live id. Unlike CouponParam, it does not extend BaseParamBean, so it gets
 * neither Serializable nor that class's toString.
 */
package com.evvator.djx.bean.http.param.collect;

/**
 * 收藏直播参数
 */
public class CollectLiveParam {
    private String liveId;

    public CollectLiveParam() {
    }

    public CollectLiveParam(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
