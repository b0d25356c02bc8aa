/*
 * Request parameter that carries an invite code string, set once through the constructor and
 * exposed through a single getter.
 */
package com.evvator.djx.bean.http.param.user;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 邀请码参数
 */
public class InviteCodeParam extends BaseParamBean {

    private String inviteCode;    //邀请码

    public InviteCodeParam(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
