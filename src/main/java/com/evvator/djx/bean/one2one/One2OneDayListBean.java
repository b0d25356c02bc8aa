/*
 * Wraps a list of One2OneDayBean entries under scheduleList, with a plain getter and setter
 * sharing one reference that stays null until set.
 */
package com.evvator.djx.bean.one2one;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class One2OneDayListBean extends BaseBean {

    private List<One2OneDayBean> scheduleList;

    public List<One2OneDayBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<One2OneDayBean> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
