/*
 * Model wrapping a list of HuoDongBean entries; with no constructor declared, activityList is null
 * until setActivityList stores a list reference.
 */
package com.evvator.djx.bean.huodong;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 活动列表实体类
 */
public class HuoDongListBean extends BaseBean {
    private List<HuoDongBean> activityList;

    public List<HuoDongBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<HuoDongBean> activityList) {
        this.activityList = activityList;
    }
}
