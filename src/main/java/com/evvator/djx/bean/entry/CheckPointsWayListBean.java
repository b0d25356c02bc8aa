/*
 * Holds the list of score-checking ways, each a CheckPointsWayBean, under the field
 * scoreWebsiteList; the list is null until set.
 */
package com.evvator.djx.bean.entry;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 查分方式列表
 */

public class CheckPointsWayListBean extends BaseBean{
    private List<CheckPointsWayBean> scoreWebsiteList;

    public List<CheckPointsWayBean> getScoreWebsiteList() {
        return scoreWebsiteList;
    }

    public void setScoreWebsiteList(List<CheckPointsWayBean> scoreWebsiteList) {
        this.scoreWebsiteList = scoreWebsiteList;
    }
}
