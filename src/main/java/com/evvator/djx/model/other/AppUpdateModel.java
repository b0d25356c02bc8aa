/*
 * Carries the inherited code and message plus a nested AppUpdateBean with the newest version code
 * and package url; that bean has getters only, so callers read but cannot set its fields.
 */
package com.evvator.djx.model.other;

import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper for the app update check.
 */
public class AppUpdateModel extends BaseModel {

    private AppUpdateBean data;

    public AppUpdateBean getData() {
        return data;
    }

    public void setData(AppUpdateBean data) {
        this.data = data;
    }

    /**
     * 最新版本信息
     */
    public static class AppUpdateBean {
        private int versionCode;    //最新版本号
        private String url;    //安装包地址

        public int getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }
    }
}
