/*
 * Message list item that extends PushReceiveBean and adds ID, title, content, time and a read
 * flag. The read flag is its only writable field.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.push.PushReceiveBean;

/**
 * 我的消息列表项；type、fkId及TargetType来自PushReceiveBean
 */
public class MyMessageBean extends PushReceiveBean {

    private String messageId;  //消息编号
    private String title;      //标题
    private String content;    //内容
    private String createTime; //时间
    private int readStatus;    //0未读 1已读

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Changes only this object; nothing in this class reports the change anywhere else.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
