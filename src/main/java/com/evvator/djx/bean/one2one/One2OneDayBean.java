/*
 * One scheduled one-to-one lesson on a given day. Its scheduleId is the same kind of ID that
 * ClassesBeginParam carries. Status 1 means the lesson can begin and 2 means it is still being
 * prepared.
 */
package com.evvator.djx.bean.one2one;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 一对一某天的一节排课
 */
public class One2OneDayBean extends BaseBean {

    private String scheduleId;  //排课编号
    private String time;        //上课时间
    private String subjectName; //科目
    private String userName;    //学生或老师姓名
    private int status;         //1可以上课 2准备中

    public String getScheduleId() {
        return scheduleId;
    }

    public String getTime() {
        return time;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getUserName() {
        return userName;
    }

    public int getStatus() {
        return status;
    }
}
