/*
 * Pairs the inherited code and message with a UserInfoBean in data, which is null until set.
 */
package com.evvator.djx.model.user;

import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a UserInfoBean.
 */
public class UserInfoModel extends BaseModel {

    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
