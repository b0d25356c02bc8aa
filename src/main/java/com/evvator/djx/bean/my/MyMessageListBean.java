/*
 * Wraps a list of MyMessageBean entries in one field; the list is null until setMessageList stores
 * the reference it is given.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class MyMessageListBean extends BaseBean {

    private List<MyMessageBean> messageList;

    public List<MyMessageBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MyMessageBean> messageList) {
        this.messageList = messageList;
    }
}
