/*
 * Adds nothing to BaseModel except one TestReportCompositeListBean in its data field, which is
 * read and replaced only through getData and setData.
 */
package com.evvator.djx.model.test;

import com.evvator.djx.bean.test.TestReportCompositeListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * 综合测试报告
 */
public class TestReportCompositeModel extends BaseModel {
    private TestReportCompositeListBean data;

    public TestReportCompositeListBean getData() {
        return data;
    }

    public void setData(TestReportCompositeListBean data) {
        this.data = data;
    }
}
