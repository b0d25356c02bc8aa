/*
 * Collects the data for one home screen in a single object. It holds an unread count, banner and
 * divider items, recommended and latest courses, recommended teachers, nine per-subject course
 * lists, a seckill value with its course list, free courses and a VIP status. Every field is read
 * and written only through a plain getter and setter, with no validation, copying or derived
 * values. List fields stay null until set, and the numeric fields default to 0, so callers must
 * check each list for null before iterating it.
 */
package com.evvator.djx.bean.home;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.evvator.djx.widget.banner.BannerItem;

import java.util.List;

public class HomeBean extends BaseBean {
    private int unread;  //未读消息
    /**
     * bannerList and divideList both hold BannerItem, so a divider entry has the same shape as a
     * banner entry even though the two are kept in separate lists.
     */
    private List<BannerItem> bannerList;  //banner列表

    private List<CourseBean> courseRecommendList;  //推荐课程列表
    private List<CourseBean> courseLatestList;  //最新课程列表

    /**
     * Unlike the course lists around it, this list holds CourseTeacherBean rather than CourseBean.
     */
    private List<CourseTeacherBean> courseTeacherRecommendList;  //推荐老师列表

    /**
     * The nine subject lists share the CourseBean type and have no common container, so adding a
     * subject needs a new field plus its own getter and setter. Nothing here iterates over them as
     * a group.
     */
    private List<CourseBean> courseMathematicsList;  //数学列表
    private List<CourseBean> courseChineseList;  //语文列表
    private List<CourseBean> courseEnglishList;  //英语列表
    private List<CourseBean> coursePhysicsList;  //物理列表
    private List<CourseBean> courseChemistryList;  //化学列表
    private List<CourseBean> courseBiologyList;  //生物列表
    private List<CourseBean> courseHistoryList;  //历史列表
    private List<CourseBean> courseGeographyList;  //地理列表
    private List<CourseBean> coursePoliticsList;  //政治列表

    /**
     * seckill is a long while every other number in this class is an int. The class only stores it
     * and gives it no meaning of its own.
     */
    private long seckill;  //秒杀

    /**
     * Kept separate from the seckill value above; setting one does not touch the other.
     */
    private List<CourseBean> courseSeckillList;  //秒杀课程

    private List<BannerItem> divideList;  //分栏列表

    private List<CourseBean> courseFreeList;  //免费课程列表

    /**
     * A raw int with no constants or checks in this class, so 0 is both the default and whatever
     * status 0 stands for to the caller.
     */
    private int vipStatus;  //vip状态

    /**
     * Returns 0 when the count was never set.
     */
    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CourseBean> getCourseRecommendList() {
        return courseRecommendList;
    }

    public void setCourseRecommendList(List<CourseBean> courseRecommendList) {
        this.courseRecommendList = courseRecommendList;
    }

    public List<CourseBean> getCourseLatestList() {
        return courseLatestList;
    }

    public void setCourseLatestList(List<CourseBean> courseLatestList) {
        this.courseLatestList = courseLatestList;
    }

    public List<CourseTeacherBean> getCourseTeacherRecommendList() {
        return courseTeacherRecommendList;
    }

    public void setCourseTeacherRecommendList(List<CourseTeacherBean> courseTeacherRecommendList) {
        this.courseTeacherRecommendList = courseTeacherRecommendList;
    }

    public List<CourseBean> getCourseMathematicsList() {
        return courseMathematicsList;
    }

    public void setCourseMathematicsList(List<CourseBean> courseMathematicsList) {
        this.courseMathematicsList = courseMathematicsList;
    }

    public List<CourseBean> getCourseChineseList() {
        return courseChineseList;
    }

    public void setCourseChineseList(List<CourseBean> courseChineseList) {
        this.courseChineseList = courseChineseList;
    }

    public List<CourseBean> getCourseEnglishList() {
        return courseEnglishList;
    }

    public void setCourseEnglishList(List<CourseBean> courseEnglishList) {
        this.courseEnglishList = courseEnglishList;
    }

    public List<CourseBean> getCoursePhysicsList() {
        return coursePhysicsList;
    }

    public void setCoursePhysicsList(List<CourseBean> coursePhysicsList) {
        this.coursePhysicsList = coursePhysicsList;
    }

    public List<CourseBean> getCourseChemistryList() {
        return courseChemistryList;
    }

    public void setCourseChemistryList(List<CourseBean> courseChemistryList) {
        this.courseChemistryList = courseChemistryList;
    }

    public List<CourseBean> getCourseBiologyList() {
        return courseBiologyList;
    }

    public void setCourseBiologyList(List<CourseBean> courseBiologyList) {
        this.courseBiologyList = courseBiologyList;
    }

    public List<CourseBean> getCourseHistoryList() {
        return courseHistoryList;
    }

    public void setCourseHistoryList(List<CourseBean> courseHistoryList) {
        this.courseHistoryList = courseHistoryList;
    }

    public List<CourseBean> getCourseGeographyList() {
        return courseGeographyList;
    }

    public void setCourseGeographyList(List<CourseBean> courseGeographyList) {
        this.courseGeographyList = courseGeographyList;
    }

    public List<CourseBean> getCoursePoliticsList() {
        return coursePoliticsList;
    }

    public void setCoursePoliticsList(List<CourseBean> coursePoliticsList) {
        this.coursePoliticsList = coursePoliticsList;
    }

    /**
     * Returns 0L if setSeckill was never called.
     */
    public long getSeckill() {
        return seckill;
    }

    public void setSeckill(long seckill) {
        this.seckill = seckill;
    }

    public List<CourseBean> getCourseSeckillList() {
        return courseSeckillList;
    }

    public void setCourseSeckillList(List<CourseBean> courseSeckillList) {
        this.courseSeckillList = courseSeckillList;
    }

    public List<BannerItem> getDivideList() {
        return divideList;
    }

    public void setDivideList(List<BannerItem> divideList) {
        this.divideList = divideList;
    }

    public List<CourseBean> getCourseFreeList() {
        return courseFreeList;
    }

    public void setCourseFreeList(List<CourseBean> courseFreeList) {
        this.courseFreeList = courseFreeList;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
