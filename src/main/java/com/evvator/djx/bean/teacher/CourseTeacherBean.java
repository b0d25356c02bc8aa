/*
 * Course-teacher record with profile text, counters and a follow state. Id, name, avatar, course
 * count and follow status have setters and can be changed after loading, while description, grade,
 * subject and follow count are read-only here. CourseTeacherDetailBean inherits all of these
 * fields.
 */
package com.evvator.djx.bean.teacher;

/**
 * 课程老师
 */
public class CourseTeacherBean extends BaseTeacherBean {

    private String courseTeacherId;   //老师编号
    private String courseTeacherName; //姓名
    private String imageUrl;          //头像
    private String des;               //简介
    private String gradeName;         //年级
    private String subjectName;       //科目
    /**
     * Read-only here: unlike courseCount it has no setter, and as a plain int it reads 0 when
     * never set.
     */
    private int focusCount;           //关注数
    private int courseCount;          //课程数
    /**
     * Held as an int code rather than a boolean, so more than two states fit.
     */
    private int focusStatus;          //关注状态

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public String getCourseTeacherName() {
        return courseTeacherName;
    }

    public void setCourseTeacherName(String courseTeacherName) {
        this.courseTeacherName = courseTeacherName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDes() {
        return des;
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

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }
}
