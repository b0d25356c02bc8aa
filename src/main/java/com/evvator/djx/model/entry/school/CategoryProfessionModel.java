/*
 * Carries the inherited code and message plus data of type CategoryProfessionListBean, which is
 * imported from the adapter.entry package rather than a bean package; data starts null.
 */
package com.evvator.djx.model.entry.school;

import com.evvator.djx.adapter.entry.CategoryProfessionListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a CategoryProfessionListBean.
 */
public class CategoryProfessionModel extends BaseModel {

    private CategoryProfessionListBean data;

    public CategoryProfessionListBean getData() {
        return data;
    }

    public void setData(CategoryProfessionListBean data) {
        this.data = data;
    }
}
