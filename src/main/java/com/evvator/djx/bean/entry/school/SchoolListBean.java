package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 院校列表
 */
public class SchoolListBean extends BaseBean {

    /**
     * Not initialised here, so the list is null until filled; check before iterating.
     */
    private List<SchoolBean> schoolList;

    public List<SchoolBean> getSchoolList() {
        return schoolList;
    }
}
