/*
 * Request parameter for starting a one-to-one class that holds only the schedule ID, fixed at
 * construction and read-only afterwards.
 */
package com.evvator.djx.bean.http.param.one2one;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 一对一上课参数
 */
public class ClassesBeginParam extends BaseParamBean {

    private String scheduleId;    //排课ID

    public ClassesBeginParam(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleId() {
        return scheduleId;
    }
}
