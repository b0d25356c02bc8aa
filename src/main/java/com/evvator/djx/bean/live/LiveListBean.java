/*
 * Model holding two separate lists of LiveBean, weekendList and normalList, each null until its
 * setter runs.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 直播列表 实体类
 */
public class LiveListBean extends BaseBean {
    /**
     * Package-private, so other classes in this package can reach both lists without the
     * accessors; the getters return the stored references.
     */
    List<LiveBean> weekendList;
    List<LiveBean> normalList;

    public List<LiveBean> getWeekendList() {
        return weekendList;
    }

    public void setWeekendList(List<LiveBean> weekendList) {
        this.weekendList = weekendList;
    }

    public List<LiveBean> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<LiveBean> normalList) {
        this.normalList = normalList;
    }
}
