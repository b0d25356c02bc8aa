/*
 * Model describing one live: its id, title, cover image, start and end times, and several int
 * status and count fields. The times stay as raw strings, and nothing here parses or validates
 * them. Fields are only stored and read back, with no derived values or cross-field checks.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

public class LiveBean extends BaseBean {

    private String liveId;                      //直播编号
    private String title;                       //标题
    private String imageUrl;                    //直播封面
    /**
     * Kept as text, with no check here that it falls after startTime.
     */
    private String endTime;                     //直播结束时间
    private String startTime;                   //直播开始时间
    /**
     * Protected rather than private, so subclasses can read and write it directly without going
     * through the accessors.
     */
    protected int freeStatus;                   //是否免费
    private int liveStatus;                     //直播状态
    private int recommendStatus;                     //推荐样式状态
    private int hot;                           //热度
    private int scheduleCount;                 //课程数量

    /**
     * Leaves every String field null and every int field 0.
     */
    public LiveBean() {

    }

    /**
     * Fills six fields, while endTime stays null and recommendStatus, hot and scheduleCount stay
     * 0; for example, an item built this way reports a heat of 0 and a course count of 0.
     */
    public LiveBean(String liveId, String title, String imageUrl, int freeStatus, int liveStatus, String startTime) {
        this.liveId = liveId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.freeStatus = freeStatus;
        this.liveStatus = liveStatus;
        this.startTime = startTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getScheduleCount() {
        return scheduleCount;
    }

    public void setScheduleCount(int scheduleCount) {
        this.scheduleCount = scheduleCount;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }
}
