/*
 * Holds a FamousBannerListBean as the data payload of a BaseModel subclass, with getter and
 * setter.
 */
package com.evvator.djx.model.banner;

import com.evvator.djx.bean.banner.FamousBannerListBean;
import com.evvator.djx.model.base.BaseModel;

public class FamousBannerListModel extends BaseModel {
    private FamousBannerListBean data;

    public FamousBannerListBean getData() {
        return data;
    }

    public void setData(FamousBannerListBean data) {
        this.data = data;
    }
}
