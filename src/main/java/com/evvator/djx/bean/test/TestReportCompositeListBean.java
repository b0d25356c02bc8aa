/*
 * Holds the composite assessment report as one BaseBean subclass whose only state is a list of
 * TestReportCompositeBean entries with a plain getter and setter.
 */
package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 描述：综合测评
 */
public class TestReportCompositeListBean extends BaseBean{
    List<TestReportCompositeBean> reportList;

    public List<TestReportCompositeBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<TestReportCompositeBean> reportList) {
        this.reportList = reportList;
    }
}
