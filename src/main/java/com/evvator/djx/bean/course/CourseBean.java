/*
 * Models a course with an id, titles, an image, prices in diamonds and several counts, exposed
 * through getters and setters. Two convenience constructors fill the fields used for list display.
 * haveOriginal compares the two prices to tell whether an original price should be shown.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 课程
 */

public class CourseBean extends BaseBean{
    /**
     * Fields are protected so subclasses can read them directly.
     */
    protected String courseId;//id
    protected String title;//名称
    protected String subtitle;//课程副标题
    protected String imageUrl;//图片url
    /**
     * Prices are whole numbers of diamonds, and both read 0 when not set.
     */
    protected int originalDiamond;//原价
    protected int presentDiamond;//现价
    protected int clickCount;//课程点击数
    protected int videoCount;//系列课视频个数
    protected int appointmentCount;//预约数

    public CourseBean() {
    }

    /**
     * Leaves subtitle, the prices, videoCount and appointmentCount at their defaults, so
     * haveOriginal returns false for such a course.
     */
    public CourseBean(String courseId, String title, String imageUrl, int clickCount) {
        this.courseId = courseId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.clickCount = clickCount;
    }

    /**
     * Adds subtitle and videoCount to the short constructor; the prices and appointmentCount still
     * default to 0.
     */
    public CourseBean(String courseId, String title, String imageUrl, int clickCount, String subtitle, int videoCount) {
        this.courseId = courseId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.clickCount = clickCount;
        this.subtitle = subtitle;
        this.videoCount = videoCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getOriginalDiamond() {
        return originalDiamond;
    }

    public void setOriginalDiamond(int originalDiamond) {
        this.originalDiamond = originalDiamond;
    }

    public int getPresentDiamond() {
        return presentDiamond;
    }

    public void setPresentDiamond(int presentDiamond) {
        this.presentDiamond = presentDiamond;
    }

    public int getAppointmentCount() {
        return appointmentCount;
    }

    public void setAppointmentCount(int appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    //有无原价
    public boolean haveOriginal(){
        // True only when the original price exceeds the current one: 100 and 80 gives true, while
        // 80 and 80, or 0 and 0, gives false.
        return originalDiamond > presentDiamond;
    }
}
