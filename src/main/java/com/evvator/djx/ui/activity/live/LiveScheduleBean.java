/*
 * Plain data holder for one schedule entry: an id, a parent id, a title and a list of child
 * entries. The fields are reached only through getters and setters, with no checks or defaults, so
 * the child list and every string may be null.
 */
package com.evvator.djx.ui.activity.live;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class LiveScheduleBean extends BaseBean {
    private String scheduleId;
    private String schedulePid;
    private String title;
    private List<LiveScheduleChildBean> childrenList;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getSchedulePid() {
        return schedulePid;
    }

    public void setSchedulePid(String schedulePid) {
        this.schedulePid = schedulePid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LiveScheduleChildBean> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<LiveScheduleChildBean> childrenList) {
        this.childrenList = childrenList;
    }
}
