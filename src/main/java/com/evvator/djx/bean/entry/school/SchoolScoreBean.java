/*
 * Pairs a province name with its list of score rows, each a SchoolScoreChildBean, forming the
 * parent level of a two-level score table.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 省份分数列表
 */

public class SchoolScoreBean extends BaseBean {
    private String provinceName;
    /**
     * Null until set; the getter returns the stored list.
     */
    private List<SchoolScoreChildBean> schoolScoreList;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<SchoolScoreChildBean> getSchoolScoreList() {
        return schoolScoreList;
    }

    public void setSchoolScoreList(List<SchoolScoreChildBean> schoolScoreList) {
        this.schoolScoreList = schoolScoreList;
    }
}
