/*
 * Carries the inherited code and message plus a nested VideoAccessBean with one play url, exposed
 * through a getter only; data is null until set.
 */
package com.evvator.djx.model.video;

import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper for a video play address.
 */
public class VideoAccessModel extends BaseModel {

    private VideoAccessBean data;

    public VideoAccessBean getData() {
        return data;
    }

    public void setData(VideoAccessBean data) {
        this.data = data;
    }

    /**
     * 视频播放地址
     */
    public static class VideoAccessBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
