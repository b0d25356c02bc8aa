/*
 * Adds nothing to BaseModel except one TestReportSingleSubjectListBean in its data field, which is
 * read and replaced only through getData and setData accessors.
 */
package com.evvator.djx.model.test;

import com.evvator.djx.bean.test.TestReportSingleSubjectListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * 单科测试报告
 */
public class TestReportSingleSubjectModel extends BaseModel {
    private TestReportSingleSubjectListBean data;

    public TestReportSingleSubjectListBean getData() {
        return data;
    }

    public void setData(TestReportSingleSubjectListBean data) {
        this.data = data;
    }
}
