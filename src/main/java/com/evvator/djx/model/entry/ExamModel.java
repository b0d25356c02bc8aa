/*
 * Adds an ExamBean data field beside the inherited code and message; the field is null until set.
 */
package com.evvator.djx.model.entry;

import com.evvator.djx.bean.entry.ExamBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a ExamBean.
 */
public class ExamModel extends BaseModel {

    private ExamBean data;

    public ExamBean getData() {
        return data;
    }

    public void setData(ExamBean data) {
        this.data = data;
    }
}
