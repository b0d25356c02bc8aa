/*
 * Result of starting a one-to-one class: a whiteboard room ID and token, plus a separate token for
 * the RTC room, all read-only.
 */
package com.evvator.djx.bean.one2one;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 一对一开始上课：白板房间与RTC房间的令牌
 */
public class ClassesBeginBean extends BaseBean {

    private String roomId;     //白板房间编号
    private String roomToken;  //白板房间令牌
    private String qiniuToken; //RTC房间令牌

    public String getRoomId() {
        return roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }
}
