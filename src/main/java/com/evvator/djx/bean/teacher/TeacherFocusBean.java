/*
 * One followed teacher in a list that mixes teacher kinds, using neutral teacherId and teacherName
 * fields instead of the per-kind names in CourseTeacherBean and FamousTeacherBean. Both counters
 * exist on every row; which one applies depends on the type string, and the one not filled stays
 * 0.
 */
package com.evvator.djx.bean.teacher;

/**
 * 我关注的老师；type为teacher_course、teacher_famous或teacher_business
 */
public class TeacherFocusBean extends BaseTeacherBean {

    private String teacherId;     //老师编号
    private String teacherName;   //姓名
    /**
     * Plain string: nothing here restricts it to the listed values or checks it.
     */
    private String type;          //老师类型
    private String des;           //简介
    private String imageUrl;      //头像
    private String gradeName;     //年级
    private String subjectName;   //科目
    private int focusCount;       //关注数
    private int courseCount;      //课程数（课程老师）
    private int appointmentCount; //预约数（名师）

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getType() {
        return type;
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

    public int getAppointmentCount() {
        return appointmentCount;
    }
}
