/*
 * Request parameter holding one replay id, passed in through the constructor or the setter and
 * returned by the getter as stored.
 */
package com.evvator.djx.bean.http.param.live;

import com.evvator.djx.bean.http.param.BaseParamBean;

public class LiveReplayDetailParam extends BaseParamBean {
    private String replayId;

    /**
     * Leaves replayId null until setReplayId assigns it.
     */
    public LiveReplayDetailParam() {

    }

    public LiveReplayDetailParam(String replayId) {
        this.replayId = replayId;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }
}
