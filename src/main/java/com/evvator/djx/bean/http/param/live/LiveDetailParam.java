/*
 * Request parameter holding one live id, supplied either at construction or later through the
 * setter.
 */
package com.evvator.djx.bean.http.param.live;

import com.evvator.djx.bean.http.param.BaseParamBean;

public class LiveDetailParam extends BaseParamBean {

    private String liveId;

    /**
     * Leaves liveId null until setLiveId runs.
     */
    public LiveDetailParam() {

    }

    public LiveDetailParam(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
}
