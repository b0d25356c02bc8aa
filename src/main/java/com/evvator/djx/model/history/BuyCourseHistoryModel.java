/*
 * Wraps one response holding two separate lists in a nested ListBean, bought courses as
 * BuyCourseHistoryBean and bought lives as LiveCollectBean, beside the inherited code and message.
 */
package com.evvator.djx.model.history;

import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.bean.history.BuyCourseHistoryBean;
import com.evvator.djx.model.base.BaseModel;

import java.util.List;

/**
 * Response wrapper for the bought history: bought courses and bought lives.
 */
public class BuyCourseHistoryModel extends BaseModel {

    private ListBean data;

    public ListBean getData() {
        return data;
    }

    public void setData(ListBean data) {
        this.data = data;
    }

    /**
     * 已购课程和已购直播
     */
    public static class ListBean {
        /**
         * No setter exists for either list, so each is null unless assigned directly; callers
         * should check both before reading.
         */
        private List<BuyCourseHistoryBean> courseList;
        private List<LiveCollectBean> liveList;

        public List<BuyCourseHistoryBean> getCourseList() {
            return courseList;
        }

        public List<LiveCollectBean> getLiveList() {
            return liveList;
        }
    }
}
