/*
 * Request parameter for fetching one message's details that holds only the message ID supplied at
 * construction.
 */
package com.evvator.djx.bean.http.param.user;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 消息详情参数
 */
public class MessageDetailParam extends BaseParamBean {

    private String messageId;    //消息ID

    public MessageDetailParam(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
