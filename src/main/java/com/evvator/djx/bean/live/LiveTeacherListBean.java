/*
 * Model wrapping a list of LiveTeacherBean entries; with no constructor declared, the list is null
 * until setLiveTeacherList stores a reference, which the getter then returns as is.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 老师列表对象实体类
 */
public class LiveTeacherListBean extends BaseBean {

    private List<LiveTeacherBean> liveTeacherList;

    public List<LiveTeacherBean> getLiveTeacherList() {
        return liveTeacherList;
    }

    public void setLiveTeacherList(List<LiveTeacherBean> liveTeacherList) {
        this.liveTeacherList = liveTeacherList;
    }
}
