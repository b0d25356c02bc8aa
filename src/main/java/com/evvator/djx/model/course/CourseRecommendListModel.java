/*
 * Holds a CourseRecommendListBean as the data payload of a BaseModel subclass, with getter and
 * setter.
 */
package com.evvator.djx.model.course;

import com.evvator.djx.bean.course.CourseRecommendListBean;
import com.evvator.djx.model.base.BaseModel;

public class CourseRecommendListModel extends BaseModel {

    private CourseRecommendListBean data;

    public CourseRecommendListBean getData() {
        return data;
    }

    public void setData(CourseRecommendListBean data) {
        this.data = data;
    }
}
