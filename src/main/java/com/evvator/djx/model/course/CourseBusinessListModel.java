/*
 * Holds a CourseBusinessListBean as the data payload of a BaseModel subclass, with getter and
 * setter.
 */
package com.evvator.djx.model.course;

import com.evvator.djx.bean.course.CourseBusinessListBean;
import com.evvator.djx.model.base.BaseModel;

public class CourseBusinessListModel extends BaseModel {

    private CourseBusinessListBean data;

    public CourseBusinessListBean getData() {
        return data;
    }

    public void setData(CourseBusinessListBean data) {
        this.data = data;
    }
}
