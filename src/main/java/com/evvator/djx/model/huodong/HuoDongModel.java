/*
 * Pairs the inherited code and message with a HuoDongListBean in data; the field stays null until
 * set.
 */
package com.evvator.djx.model.huodong;

import com.evvator.djx.bean.huodong.HuoDongListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a HuoDongListBean.
 */
public class HuoDongModel extends BaseModel {

    private HuoDongListBean data;

    public HuoDongListBean getData() {
        return data;
    }

    public void setData(HuoDongListBean data) {
        this.data = data;
    }
}
