/*
 * Holds school recommendations split into three separate lists, top, middle and bottom, each of
 * SchoolRecommendBean and each null until its own setter runs.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class SchoolRecommendListBean extends BaseBean{
    /**
     * The three lists are independent, and nothing here checks that a school appears in only one
     * of them.
     */
    private List<SchoolRecommendBean> topList;
    private List<SchoolRecommendBean> middleList;
    private List<SchoolRecommendBean> bottomList;

    public List<SchoolRecommendBean> getTopList() {
        return topList;
    }

    public void setTopList(List<SchoolRecommendBean> topList) {
        this.topList = topList;
    }

    public List<SchoolRecommendBean> getMiddleList() {
        return middleList;
    }

    public void setMiddleList(List<SchoolRecommendBean> middleList) {
        this.middleList = middleList;
    }

    public List<SchoolRecommendBean> getBottomList() {
        return bottomList;
    }

    public void setBottomList(List<SchoolRecommendBean> bottomList) {
        this.bottomList = bottomList;
    }
}
