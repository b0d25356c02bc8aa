/*
 * Carries one MajorDetailBean in data next to the inherited code and message; data starts out
 * null.
 */
package com.evvator.djx.model.entry.major;

import com.evvator.djx.bean.entry.major.MajorDetailBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MajorDetailBean.
 */
public class MajorDetailModel extends BaseModel {

    private MajorDetailBean data;

    public MajorDetailBean getData() {
        return data;
    }

    public void setData(MajorDetailBean data) {
        this.data = data;
    }
}
