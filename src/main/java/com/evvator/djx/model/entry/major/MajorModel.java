/*
 * Adds a MajorListBean data field to the inherited status code and message, null until it is set.
 */
package com.evvator.djx.model.entry.major;

import com.evvator.djx.bean.entry.major.MajorListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MajorListBean.
 */
public class MajorModel extends BaseModel {

    private MajorListBean data;

    public MajorListBean getData() {
        return data;
    }

    public void setData(MajorListBean data) {
        this.data = data;
    }
}
