/*
 * A BaseModel subclass that carries one FamousTeacherListBean in its data field, read and replaced
 * only through getData and setData.
 */
package com.evvator.djx.model.teacher;

import com.evvator.djx.bean.teacher.FamousTeacherListBean;
import com.evvator.djx.model.base.BaseModel;

public class FamousTeacherModel extends BaseModel{

    private FamousTeacherListBean data;

    public FamousTeacherListBean getData() {
        return data;
    }

    public void setData(FamousTeacherListBean data) {
        this.data = data;
    }
}
