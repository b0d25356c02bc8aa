/*
 * Request parameter shared by verification-code, password-change and login requests. Which
 * constructor is used decides which fields are filled.
 */
package com.evvator.djx.bean.http.param.user;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 账户参数: 验证码, 修改密码, 登录
 */
public class AccountParam extends BaseParamBean {

    private String phone;    //手机号
    private String password;    //密码
    private String verifyCode;    //验证码

    /**
     * Sets only the phone and leaves password and verifyCode null. Phone is the only field that
     * can change later, through setPhone.
     */
    public AccountParam(String phone) {
        this.phone = phone;
    }

    public AccountParam(String phone, String password, String verifyCode) {
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
