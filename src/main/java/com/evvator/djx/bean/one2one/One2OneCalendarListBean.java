/*
 * Wraps a list of One2OneCalendarBean entries under dayList; getter and setter pass the same list
 * reference, which stays null until set.
 */
package com.evvator.djx.bean.one2one;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class One2OneCalendarListBean extends BaseBean {

    private List<One2OneCalendarBean> dayList;

    public List<One2OneCalendarBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<One2OneCalendarBean> dayList) {
        this.dayList = dayList;
    }
}
