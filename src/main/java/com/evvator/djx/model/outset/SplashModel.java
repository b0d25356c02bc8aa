/*
 * Carries the inherited code and message plus a nested SplashBean holding one advert image url,
 * read through its only getter; data is null until set.
 */
package com.evvator.djx.model.outset;

import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper for the splash advert.
 */
public class SplashModel extends BaseModel {

    private SplashBean data;

    public SplashBean getData() {
        return data;
    }

    public void setData(SplashBean data) {
        this.data = data;
    }

    /**
     * 启动广告页
     */
    public static class SplashBean {
        private String imageUrl;    //广告图片

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
