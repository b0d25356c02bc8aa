/*
 * Carries one MessageDetailBean in data beside the inherited status code and message, null until
 * set.
 */
package com.evvator.djx.model.my;

import com.evvator.djx.bean.my.MessageDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MessageDetailBean.
 */
public class MessageDetailModel extends BaseModel {

    private MessageDetailBean data;

    public MessageDetailBean getData() {
        return data;
    }

    public void setData(MessageDetailBean data) {
        this.data = data;
    }
}
