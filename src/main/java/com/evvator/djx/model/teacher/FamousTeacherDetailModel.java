/*
 * A BaseModel subclass that carries one FamousTeacherDetailBean in its data field, which is read
 * and replaced only through getData and setData.
 */
package com.evvator.djx.model.teacher;

import com.evvator.djx.bean.teacher.FamousTeacherDetailBean;
import com.evvator.djx.model.base.BaseModel;

public class FamousTeacherDetailModel extends BaseModel{

    private FamousTeacherDetailBean data;

    public FamousTeacherDetailBean getData() {
        return data;
    }

    public void setData(FamousTeacherDetailBean data) {
        this.data = data;
    }
}
