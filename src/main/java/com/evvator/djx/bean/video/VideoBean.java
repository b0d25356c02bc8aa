/*
 * One video in a course: id and title are read-only, while the free flag can be changed after
 * loading.
 */
package com.evvator.djx.bean.video;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 课程中的单个视频
 */
public class VideoBean extends BaseBean {

    private String videoId; //视频编号
    private String title;   //标题
    /**
     * Plain int, so an unset value reads as 0, the paid case.
     */
    private int freeStatus; //是否免费：0收费 1免费

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public int getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }
}
