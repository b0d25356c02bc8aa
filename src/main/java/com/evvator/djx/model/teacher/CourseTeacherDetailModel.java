/*
 * A BaseModel subclass that carries one CourseTeacherDetailBean in its data field, which is read
 * and replaced only through getData and setData.
 */
package com.evvator.djx.model.teacher;

import com.evvator.djx.bean.teacher.CourseTeacherDetailBean;
import com.evvator.djx.model.base.BaseModel;

public class CourseTeacherDetailModel extends BaseModel{

    private CourseTeacherDetailBean data;

    public CourseTeacherDetailBean getData() {
        return data;
    }

    public void setData(CourseTeacherDetailBean data) {
        this.data = data;
    }
}
