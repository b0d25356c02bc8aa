/*
 * Adds nothing to BaseModel except one SeniorOneQuestionDataBean in its data field, which is read
 * and replaced only through getData and setData accessors.
 */
package com.evvator.djx.model.test.higher;

import com.evvator.djx.bean.test.higher.SeniorOneQuestionDataBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * 高一测试 提交答案时上个题目的答题结果
 */
public class SeniorOneQuestionModel extends BaseModel{

    private SeniorOneQuestionDataBean data;

    public SeniorOneQuestionDataBean getData() {
        return data;
    }

    public void setData(SeniorOneQuestionDataBean data) {
        this.data = data;
    }
}
