/*
 * One day's state in the one-to-one calendar: the day of the month and a status from 0 to 2.
 */
package com.evvator.djx.bean.one2one;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 一对一日历中某天的排课状态
 */
public class One2OneCalendarBean extends BaseBean {

    private int day;    //日
    private int status; //状态，取值0-2，对应日历标记颜色

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }
}
