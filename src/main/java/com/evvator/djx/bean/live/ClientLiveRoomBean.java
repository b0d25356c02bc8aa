/*
 * Live room data seen by a viewer: stream URL, title, host name and avatar, start time, two status
 * flags and a replay list. Both status fields are ints where the value 1 means live and admin
 * respectively.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 直播间信息
 */
public class ClientLiveRoomBean extends BaseBean {

    private String liveId;                   //直播编号
    private String title;                    //标题
    private String realname;                 //主播姓名
    private String imageUrl;                 //主播头像
    private String startTime;                //直播开始时间
    private String url;                      //直播流地址
    /**
     * Compare this with 1; 1 is the only value the field comment defines.
     */
    private int liveStatus;                  //直播状态：1直播中
    private int adminStatus;                 //当前用户是否管理员：1是
    private List<LiveReplayBean> replayList; //回放列表

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getRealname() {
        return realname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getAdminStatus() {
        return adminStatus;
    }

    /**
     * The only setter in the class: it changes the admin flag on this instance, while every other
     * field stays read-only here.
     */
    public void setAdminStatus(int adminStatus) {
        this.adminStatus = adminStatus;
    }

    public List<LiveReplayBean> getReplayList() {
        return replayList;
    }
}
