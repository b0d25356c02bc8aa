/*
 * One lecturer shown in a live course's detail: ID, name, intro, avatar, grade and subject names,
 * and follower and course counts. Grade and subject are held as display names, not codes. Every
 * field is read-only because there is no constructor or setter.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 直播详情中的讲师
 */
public class LiveDetailTeacherBean extends BaseBean {

    private String teacherId;   //老师编号
    private String realname;    //姓名
    private String des;         //简介
    private String imageUrl;    //头像
    private String gradeName;   //年级
    private String subjectName; //科目
    private int focusCount;     //关注数
    private int courseCount;    //课程数

    public String getTeacherId() {
        return teacherId;
    }

    public String getRealname() {
        return realname;
    }

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getCourseCount() {
        return courseCount;
    }
}
