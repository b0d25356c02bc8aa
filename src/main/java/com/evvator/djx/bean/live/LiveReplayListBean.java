/*
 * Model wrapping a list of LiveReplayBean; the field is package-private and stays null until
 * setReplayList stores a list reference.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 直播回放列表 实体类
 */
public class LiveReplayListBean extends BaseBean {
    List<LiveReplayBean> replayList;

    public List<LiveReplayBean> getReplayList() {
        return replayList;
    }

    public void setReplayList(List<LiveReplayBean> replayList) {
        this.replayList = replayList;
    }
}
