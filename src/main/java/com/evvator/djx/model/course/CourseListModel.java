/*
 * Adds a CourseListBean data field to the inherited code and message; data is null until it is
 * set.
 */
package com.evvator.djx.model.course;

import com.evvator.djx.bean.course.CourseListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a CourseListBean.
 */
public class CourseListModel extends BaseModel {

    private CourseListBean data;

    public CourseListBean getData() {
        return data;
    }

    public void setData(CourseListBean data) {
        this.data = data;
    }
}
