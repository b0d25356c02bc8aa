/*
 * Carries the inherited code and message plus a nested LiveSwitchBean whose open flag is an int
 * rather than a boolean and has only a getter.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper for the live switch.
 */
public class LiveSwitchModel extends BaseModel {

    private LiveSwitchBean data;

    public LiveSwitchBean getData() {
        return data;
    }

    public void setData(LiveSwitchBean data) {
        this.data = data;
    }

    /**
     * 直播开关
     */
    public static class LiveSwitchBean {
        private int open;    //大于0为开启

        public int getOpen() {
            return open;
        }
    }
}
