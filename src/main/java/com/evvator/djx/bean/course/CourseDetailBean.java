/*
 * Course detail data: text and cover, video and play counts, current and original diamond prices,
 * purchase and collect states, the companion book, and lists of videos, recommended courses and
 * teachers. Only haveOriginal computes anything; every other member is a plain getter, and there
 * are no setters.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.book.BookBean;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.evvator.djx.bean.video.VideoBean;

import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailBean extends BaseBean {

    private String title;//名称
    private String des;//课程介绍
    private String content;//提示内容
    private String imageUrl;//封面url
    private int videoCount;//视频个数
    private int clickCount;//播放数
    /**
     * Current price in diamonds, which haveOriginal compares against originalDiamond.
     */
    private int diamond;//现价
    private int originalDiamond;//原价
    private int buyStatus;//购买状态 1:已购买
    private int collectStatus;//收藏状态 1:已收藏
    private BookBean book;//配套书籍
    private List<VideoBean> videoList;//视频列表
    private List<CourseBean> courseRecommendList;//推荐课程
    private List<CourseTeacherBean> courseTeacherList;//课程老师

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getOriginalDiamond() {
        return originalDiamond;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public BookBean getBook() {
        return book;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public List<CourseBean> getCourseRecommendList() {
        return courseRecommendList;
    }

    public List<CourseTeacherBean> getCourseTeacherList() {
        return courseTeacherList;
    }

    //有无原价
    public boolean haveOriginal() {
        // True only when the original price is strictly higher than the current one: original 100
        // with current 80 gives true, while equal prices such as 80 and 80, or a lower original,
        // give false, so only a real reduction counts.
        return originalDiamond > diamond;
    }
}
