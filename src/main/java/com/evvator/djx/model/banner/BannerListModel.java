/*
 * Holds a BannerListBean as the data payload of a BaseModel subclass, through a plain getter and
 * setter.
 */
package com.evvator.djx.model.banner;

import com.evvator.djx.bean.banner.BannerListBean;
import com.evvator.djx.model.base.BaseModel;

public class BannerListModel extends BaseModel {

    /**
     * 详情请看 {@link BannerListBean}
     */
    private BannerListBean data;

    public BannerListBean getData() {
        return data;
    }

    public void setData(BannerListBean data) {
        this.data = data;
    }
}
