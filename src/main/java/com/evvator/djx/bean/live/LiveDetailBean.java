/*
 * Read-only detail of a live course. It holds the basic text and cover, three int status flags,
 * the diamond price and popularity figures, and four lists: lecturers, description images, related
 * courses and the schedule. The getters hand back the stored list references directly. None of the
 * fields has a setter, so this class never changes a value once the object holds it.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.ui.activity.live.LiveScheduleBean;

import java.util.List;

/**
 * 直播详情
 */
public class LiveDetailBean extends BaseBean {

    private String liveId;                           //直播编号
    private String title;                            //标题
    private String des;                              //简介
    private String imageUrl;                         //封面
    private int freeStatus;                          //是否免费
    private int buyStatus;                           //购买状态
    private int collectStatus;                       //收藏状态
    /**
     * Priced in diamonds, the same unit as the diamond and balance fields of the purchase-page
     * beans.
     */
    private int presentDiamond;                      //现价（钻石）
    private int hot;                                 //最近在学人数
    /**
     * A whole-number percent, so 95 means 95%; show it by adding a percent sign, not by
     * multiplying by 100.
     */
    private int rate;                                //好评率（百分数）
    private List<LiveDetailTeacherBean> teacherList; //讲师
    private List<String> desImageUrlList;            //详情图片
    private List<CourseBean> courseList;             //相关课程
    /**
     * The element type is imported from the ui.activity.live package, so this bean depends on that
     * package rather than only on bean classes.
     */
    private List<LiveScheduleBean> scheduleList;     //课程目录

    public String getLiveId() {
        return liveId;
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

    public int getFreeStatus() {
        return freeStatus;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public int getPresentDiamond() {
        return presentDiamond;
    }

    public int getHot() {
        return hot;
    }

    public int getRate() {
        return rate;
    }

    public List<LiveDetailTeacherBean> getTeacherList() {
        return teacherList;
    }

    public List<String> getDesImageUrlList() {
        return desImageUrlList;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public List<LiveScheduleBean> getScheduleList() {
        return scheduleList;
    }
}
