/*
 * Carries the inherited code and message plus a ClientLiveRoomBean in data, which starts null.
 */
package com.evvator.djx.model.live;

import com.evvator.djx.bean.live.ClientLiveRoomBean;
import com.evvator.djx.model.base.BaseModel;

/**
 * Response wrapper whose payload is a ClientLiveRoomBean.
 */
public class ClientLiveRoomModel extends BaseModel {

    private ClientLiveRoomBean data;

    public ClientLiveRoomBean getData() {
        return data;
    }

    public void setData(ClientLiveRoomBean data) {
        this.data = data;
    }
}
