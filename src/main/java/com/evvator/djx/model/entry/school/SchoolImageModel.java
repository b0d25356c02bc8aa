/*
 * Carries the inherited code and message plus a SchoolImageListBean in data, which is null until
 * it is set.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.bean.entry.school.SchoolImageListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a SchoolImageListBean.
 */
public class SchoolImageModel extends BaseModel {

    private SchoolImageListBean data;

    public SchoolImageListBean getData() {
        return data;
    }

    public void setData(SchoolImageListBean data) {
        this.data = data;
    }
}
