/*
 * The host's own live room with ID, title and cover URL, all read-only.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 我的直播间（主播），随Intent传给推流页面
 */
public class MyLiveRoomBean extends BaseBean {

    private String liveId;   //直播编号
    private String title;    //标题
    private String imageUrl; //封面

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
