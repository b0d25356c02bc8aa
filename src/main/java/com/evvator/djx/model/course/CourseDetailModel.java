/*
 * Holds a CourseDetailBean as the data payload of a BaseModel subclass, exposed through a plain
 * getter and setter only.
 */
package com.evvator.djx.model.course;

import com.evvator.djx.bean.course.CourseDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * 描述：{@link CourseDetailModel} 课程详情model
 *
 */
public class CourseDetailModel extends BaseModel {
    /**
     * 详情看 {@link CourseDetailBean}
     */
    private CourseDetailBean data;

    public CourseDetailBean getData() {
        return data;
    }

    public void setData(CourseDetailBean data) {
        this.data = data;
    }
}
