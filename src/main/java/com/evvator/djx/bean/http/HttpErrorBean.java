/*
 * Builds an error result by writing the code and message fields inherited from BaseHttpResultBean.
 * The no-argument form leaves both fields unset.
 */
package com.evvator.djx.bean.http;

/**
 * 接口错误数据bean
 */
public class HttpErrorBean extends BaseHttpResultBean {
    public HttpErrorBean(){

    }

    public HttpErrorBean(int code, String message){
        this.code=code;
        this.message=message;
    }
}
