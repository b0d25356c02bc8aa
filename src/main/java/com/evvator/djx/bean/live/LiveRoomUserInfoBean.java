/*
 * Read-only information about one user inside a live room: ID, nickname, avatar, and two int flags
 * where 1 means muted and 1 means admin.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 直播间内某个用户的信息
 */
public class LiveRoomUserInfoBean extends BaseBean {

    private String userId;   //用户编号
    private String nickname; //昵称
    private String imageUrl; //头像
    private int banStatus;   //禁言状态：1已禁言
    private int adminStatus; //管理员状态：1是管理员

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getBanStatus() {
        return banStatus;
    }

    public int getAdminStatus() {
        return adminStatus;
    }
}
