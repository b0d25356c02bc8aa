/*
 * Base for live room requests with a protected userId that subclasses assign; it has no setter.
 */
package com.evvator.djx.bean.http.param.live;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 直播间用户基础参数
 */
public class BaseLiveRoomUserParam extends BaseParamBean {

    protected String userId;    //用户ID

    public String getUserId() {
        return userId;
    }
}
