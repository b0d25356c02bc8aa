/*
 * Registration request body filled once by the constructor with phone, password and SMS code; it
 * has no getters or setters, so the values are fixed at construction.
 */
package com.evvator.djx.bean.user;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 注册请求体
 */
public class UserRegisterBean extends BaseBean {

    private String phone;    //手机号
    private String password; //密码
    private String authCode; //短信验证码

    public UserRegisterBean(String phone, String password, String authCode) {
        this.phone = phone;
        this.password = password;
        this.authCode = authCode;
    }
}
