/*
 * Carries the inherited code and message plus a ChooseTestStateBean from the bean.test.higher
 * package in data; null until set.
 */
package com.evvator.djx.model.higher;

import com.evvator.djx.bean.test.higher.ChooseTestStateBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a ChooseTestStateBean.
 */
public class ChooseTestStateModel extends BaseModel {

    private ChooseTestStateBean data;

    public ChooseTestStateBean getData() {
        return data;
    }

    public void setData(ChooseTestStateBean data) {
        this.data = data;
    }
}
