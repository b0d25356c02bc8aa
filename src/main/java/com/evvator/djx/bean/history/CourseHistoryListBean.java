/*
 * Wraps a list of PlayCourseHistoryBean entries. The list stays null until setHistoryList is
 * called, and the getter returns that same reference.
 */
package com.evvator.djx.bean.history;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class CourseHistoryListBean extends BaseBean {
    private List<PlayCourseHistoryBean> historyList;

    public List<PlayCourseHistoryBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<PlayCourseHistoryBean> historyList) {
        this.historyList = historyList;
    }
}
