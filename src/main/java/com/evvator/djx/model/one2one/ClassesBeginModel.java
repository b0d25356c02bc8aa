/*
 * Pairs the inherited code and message with a ClassesBeginBean in data, which is null until set.
 */
package com.evvator.djx.model.one2one;

import com.evvator.djx.bean.one2one.ClassesBeginBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a ClassesBeginBean.
 */
public class ClassesBeginModel extends BaseModel {

    private ClassesBeginBean data;

    public ClassesBeginBean getData() {
        return data;
    }

    public void setData(ClassesBeginBean data) {
        this.data = data;
    }
}
