/*
 * Holds a single upload token string for Qiniu storage, read-only.
 */
package com.evvator.djx.bean.other;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 七牛上传token
 */
public class QiniuTokenBean extends BaseBean {

    private String token;

    public String getToken() {
        return token;
    }
}
