/*
 * Adds a LiveTeacherListBean data field to the inherited code and message, null until it is set.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.LiveTeacherListBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a LiveTeacherListBean.
 */
public class LiveTeacherListModel extends BaseModel {

    private LiveTeacherListBean data;

    public LiveTeacherListBean getData() {
        return data;
    }

    public void setData(LiveTeacherListBean data) {
        this.data = data;
    }
}
