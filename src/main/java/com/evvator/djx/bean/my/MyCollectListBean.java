/*
 * Holds a collection result as two separate lists, one of CourseBean entries and one of
 * LiveCollectBean entries, each read and replaced only through its own getter and setter.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.bean.course.CourseBean;

import java.util.List;

public class MyCollectListBean extends BaseBean {

    private List<CourseBean> collectList;

    /**
     * Kept apart from collectList, and like it, stays null until its setter stores a reference.
     */
    private List<LiveCollectBean> collectLiveList;

    public List<CourseBean> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CourseBean> collectList) {
        this.collectList = collectList;
    }

    public List<LiveCollectBean> getCollectLiveList() {
        return collectLiveList;
    }

    public void setCollectLiveList(List<LiveCollectBean> collectLiveList) {
        this.collectLiveList = collectLiveList;
    }
}
