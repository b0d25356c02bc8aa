/*
 * A BaseModel subclass that carries one CourseTeacherRecommendListBean in its data field, which is
 * read and replaced only through getData and setData accessors.
 */
package com.evvator.djx.model.teacher;

import com.evvator.djx.bean.teacher.CourseTeacherRecommendListBean;
import com.evvator.djx.model.base.BaseModel;

public class CourseTeacherRecommendListModel extends BaseModel{

    private CourseTeacherRecommendListBean data;

    public CourseTeacherRecommendListBean getData() {
        return data;
    }

    public void setData(CourseTeacherRecommendListBean data) {
        this.data = data;
    }
}
