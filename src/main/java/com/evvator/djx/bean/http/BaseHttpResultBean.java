/*
 * Status code and message common to API results; subclasses can read both protected fields
 * directly. Unlike the beans, it does not extend BaseBean.
 */
package com.evvator.djx.bean.http;

/**
 * 接口结果基础bean: 状态码和信息
 */
public class BaseHttpResultBean {

    protected int code;
    protected String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
