/*
 * Holds one row of a live-course schedule, used both for a chapter heading and for a lesson. The
 * four-argument constructor builds a heading: it sets id, parent id, title and lesson count, and
 * leaves times, replay fields and liveStatus null or 0. Only order has a setter here.
 */
package com.evvator.djx.ui.activity.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 直播课程目录的一行：章节标题行（没有开始时间，带课时数）或课时行
 */
public class LiveScheduleChildBean extends BaseBean {

    private String scheduleId;  //日程编号
    private String schedulePid; //上级日程编号
    private String title;       //标题
    private String startTime;   //开始时间
    private String endTime;     //结束时间
    private int liveStatus;     //直播状态：大于0为直播中
    private String replayId;    //回放编号
    private String replayUrl;   //回放地址
    private int childCount;     //章节下的课时数（标题行）
    private int order;          //课时序号，本地设置

    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public LiveScheduleChildBean() {

    }

    /**
     * 章节标题行
     */
    public LiveScheduleChildBean(String scheduleId, String schedulePid, String title, int childCount) {
        this.scheduleId = scheduleId;
        this.schedulePid = schedulePid;
        this.title = title;
        this.childCount = childCount;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getReplayId() {
        return replayId;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Every row holds 0 here until this is called.
     */
    public void setOrder(int order) {
        this.order = order;
    }
}
