/*
 * Read-only single-subject assessment report, identified by a test id and naming grade and subject
 * only as text. Times and level stay strings, as in TestReportCompositeBean, so formatting is left
 * to the caller.
 */
package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 单科测评报告
 */
public class TestReportSingleSubjectBean extends BaseBean {

    private String testId;        //测试编号
    private String initTime;      //初次答题时间
    private String gradeName;     //年级
    private String subjectName;   //科目
    private String objectiveTime; //目标时间
    private String level;         //等级

    public String getTestId() {
        return testId;
    }

    public String getInitTime() {
        return initTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getObjectiveTime() {
        return objectiveTime;
    }

    public String getLevel() {
        return level;
    }
}
