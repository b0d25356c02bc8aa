/*
 * Holds the score prediction entries, a list of PredictionScoreBean, in the field schoolList; the
 * list is null until set.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class PredictionScoreListBean extends BaseBean{
    private List<PredictionScoreBean> schoolList;

    public List<PredictionScoreBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<PredictionScoreBean> schoolList) {
        this.schoolList = schoolList;
    }
}
