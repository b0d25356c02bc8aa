/*
 * Read-only message detail with title, content, creation time and an image URL. The time is kept
 * as a string, so this bean does no date formatting.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 消息详情
 */
public class MessageDetailBean extends BaseBean {

    private String title;      //标题
    private String content;    //内容
    private String createTime; //时间
    private String imageUrl;   //配图

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
