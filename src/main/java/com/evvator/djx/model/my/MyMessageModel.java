/*
 * Adds a MyMessageListBean data field beside the inherited status code and message; it starts
 * null.
 */
package com.evvator.djx.model.my;

import com.evvator.djx.bean.my.MyMessageListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a MyMessageListBean.
 */
public class MyMessageModel extends BaseModel {

    private MyMessageListBean data;

    public MyMessageListBean getData() {
        return data;
    }

    public void setData(MyMessageListBean data) {
        this.data = data;
    }
}
