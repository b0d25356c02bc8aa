/*
 * Replay list item with ID, title, intro and cover URL. The class is not final, and
 * LiveReplayDetailBean extends it to add playback, pricing and lecturer data.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 直播回放
 */
public class LiveReplayBean extends BaseBean {

    private String replayId; //回放编号
    private String title;    //标题
    private String des;      //简介
    private String imageUrl; //封面

    public String getReplayId() {
        return replayId;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
