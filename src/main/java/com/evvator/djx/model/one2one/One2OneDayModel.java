/*
 * Adds a One2OneDayListBean data field to the inherited code and message; the field starts null.
 */
package com.evvator.djx.model.one2one;

import com.evvator.djx.bean.one2one.One2OneDayListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a One2OneDayListBean.
 */
public class One2OneDayModel extends BaseModel {

    private One2OneDayListBean data;

    public One2OneDayListBean getData() {
        return data;
    }

    public void setData(One2OneDayListBean data) {
        this.data = data;
    }
}
