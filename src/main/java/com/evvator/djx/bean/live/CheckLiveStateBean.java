/*
 * Model holding a single int live status, which stays 0 until setLiveStatus assigns a value.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 查询直播状态
 */
public class CheckLiveStateBean extends BaseBean {

    private int liveStatus;//  直播状态

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
