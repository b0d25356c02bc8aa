/*
 * Holds the list of major score batches, each a MajorScoreBatchBean, in one field that is returned
 * as stored and is null until set.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 专业分数批次list
 */

public class MajorScoreBatchListBean extends BaseBean {
    private List<MajorScoreBatchBean> schoolMajorScoreBatchList;

    public List<MajorScoreBatchBean> getSchoolMajorScoreBatchList() {
        return schoolMajorScoreBatchList;
    }

    public void setSchoolMajorScoreBatchList(List<MajorScoreBatchBean> schoolMajorScoreBatchList) {
        this.schoolMajorScoreBatchList = schoolMajorScoreBatchList;
    }
}
