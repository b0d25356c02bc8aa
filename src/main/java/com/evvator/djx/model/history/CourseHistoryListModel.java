/*
 * Pairs the inherited code and message with a CourseHistoryListBean in data, which is null until
 * set.
 */
package com.evvator.djx.model.history;

import com.evvator.djx.bean.history.CourseHistoryListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a CourseHistoryListBean.
 */
public class CourseHistoryListModel extends BaseModel {

    private CourseHistoryListBean data;

    public CourseHistoryListBean getData() {
        return data;
    }

    public void setData(CourseHistoryListBean data) {
        this.data = data;
    }
}
