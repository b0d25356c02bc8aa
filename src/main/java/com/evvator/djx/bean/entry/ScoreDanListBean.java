/*
 * Holds a list of ScoreDanBean entries in the field scoreLineList, returned as stored and null
 * until assigned.
 */
package com.evvator.djx.bean.entry;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class ScoreDanListBean extends BaseBean{
    private List<ScoreDanBean> scoreLineList;

    public List<ScoreDanBean> getScoreLineList() {
        return scoreLineList;
    }

    public void setScoreLineList(List<ScoreDanBean> scoreLineList) {
        this.scoreLineList = scoreLineList;
    }
}
