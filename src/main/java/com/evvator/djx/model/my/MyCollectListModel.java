/*
 * Adds a MyCollectListBean data field to the inherited code and message; data stays null until
 * set.
 */
package com.evvator.djx.model.my;

import com.evvator.djx.bean.my.MyCollectListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MyCollectListBean.
 */
public class MyCollectListModel extends BaseModel {

    private MyCollectListBean data;

    public MyCollectListBean getData() {
        return data;
    }

    public void setData(MyCollectListBean data) {
        this.data = data;
    }
}
