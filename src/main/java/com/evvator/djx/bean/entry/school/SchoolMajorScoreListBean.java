/*
 * Holds the list of per-major score entries, each a SchoolMajorScoreBean, under
 * schoolMajorScoreList; the list is null until set.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 专业分数list
 */

public class SchoolMajorScoreListBean extends BaseBean {
    private List<SchoolMajorScoreBean> schoolMajorScoreList;

    public List<SchoolMajorScoreBean> getSchoolMajorScoreList() {
        return schoolMajorScoreList;
    }

    public void setSchoolMajorScoreList(List<SchoolMajorScoreBean> schoolMajorScoreList) {
        this.schoolMajorScoreList = schoolMajorScoreList;
    }
}
