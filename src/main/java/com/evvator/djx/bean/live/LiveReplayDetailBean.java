/*
 * Full replay detail built by extending LiveReplayBean. The parent supplies the ID, title, intro
 * and cover. This class adds the video URL, expiry time, price and purchase status, lecturer info
 * with follow state, and a list of recommended replays.
 */
package com.evvator.djx.bean.live;

import java.util.List;

/**
 * 直播回放详情：编号、标题、简介、封面来自LiveReplayBean
 */
public class LiveReplayDetailBean extends LiveReplayBean {

    private String url;                      //回放视频地址
    private String endTime;                  //有效期截止时间
    private int buyStatus;                   //购买状态
    private int diamond;                     //价格（钻石）
    private String teacherId;                //讲师编号
    private String realname;                 //讲师姓名
    /**
     * Named separately because the inherited imageUrl already holds the replay cover, not the
     * lecturer's avatar.
     */
    private String teacherImageUrl;          //讲师头像
    private int focusStatus;                 //讲师关注状态
    private int courseCount;                 //讲师课程数
    /**
     * The elements are the parent type, so recommended items carry only ID, title, intro and
     * cover, with no URL or price.
     */
    private List<LiveReplayBean> replayList; //推荐回放

    public String getUrl() {
        return url;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getRealname() {
        return realname;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public List<LiveReplayBean> getReplayList() {
        return replayList;
    }
}
