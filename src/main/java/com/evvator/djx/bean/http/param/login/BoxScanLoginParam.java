/*
 * Immutable request parameter that carries the string decoded from a scanned code for scan login,
 * set once in the constructor.
 */
package com.evvator.djx.bean.http.param.login;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 扫码登录参数
 */
public class BoxScanLoginParam extends BaseParamBean {

    private String inviteCode;    //扫码解析的字符串

    public BoxScanLoginParam(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
