/*
 * Holds the single-subject assessment report as one BaseBean subclass whose only state is a list
 * of TestReportSingleSubjectBean entries, read and written through a plain getter and setter.
 */
package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 描述：单科测评
 */
public class TestReportSingleSubjectListBean extends BaseBean{
    List<TestReportSingleSubjectBean> reportList;

    public List<TestReportSingleSubjectBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<TestReportSingleSubjectBean> reportList) {
        this.reportList = reportList;
    }
}
