/*
 * A BaseModel subclass that carries one TeacherAppointmentListBean in its data field, which is
 * read and replaced only through getData and setData.
 */
package com.evvator.djx.model.teacher;

import com.evvator.djx.bean.teacher.TeacherAppointmentListBean;
import com.evvator.djx.model.base.BaseModel;

public class TeacherAppointmentListModel extends BaseModel {

    private TeacherAppointmentListBean data;

    public TeacherAppointmentListBean getData() {
        return data;
    }

    public void setData(TeacherAppointmentListBean data) {
        this.data = data;
    }
}
