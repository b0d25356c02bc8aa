/*
 * Holds a FreeCourseListBean as the data payload of a BaseModel subclass, with getter and setter.
 */
package com.evvator.djx.model.course;

import com.evvator.djx.bean.course.FreeCourseListBean;
import com.evvator.djx.model.base.BaseModel;

public class FreeCourseListModel extends BaseModel {

    private FreeCourseListBean data;

    public FreeCourseListBean getData() {
        return data;
    }

    public void setData(FreeCourseListBean data) {
        this.data = data;
    }
}
