/*
 * Carries the inherited status code and message plus a One2OneCalendarListBean in data, null until
 * something sets it.
 */
package com.evvator.djx.model.one2one;

import com.evvator.djx.bean.one2one.One2OneCalendarListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a One2OneCalendarListBean.
 */
public class One2OneCalendarModel extends BaseModel {

    private One2OneCalendarListBean data;

    public One2OneCalendarListBean getData() {
        return data;
    }

    public void setData(One2OneCalendarListBean data) {
        this.data = data;
    }
}
