/*
 * Gives parameter subclasses a shared toString that delegates to GZUtils.class2String, and marks
 * them Serializable.
 */
package com.evvator.djx.bean.http.param;

import com.evvator.djx.support.utils.GZUtils;

import java.io.Serializable;

/**
 * 基础参数实体类
 */
public class BaseParamBean implements Serializable {
    @Override
    public String toString(){
        return GZUtils.class2String(this);
    }
}
