/*
 * A BaseModel subclass that carries one TeacherFocusListBean in its data field, read and replaced
 * only through getData and setData.
 */
package com.evvator.djx.model.teacher;

import com.evvator.djx.bean.teacher.TeacherFocusListBean;
import com.evvator.djx.model.base.BaseModel;

public class TeacherFocusListModel extends BaseModel{

    private TeacherFocusListBean data;

    public TeacherFocusListBean getData() {
        return data;
    }

    public void setData(TeacherFocusListBean data) {
        this.data = data;
    }
}
