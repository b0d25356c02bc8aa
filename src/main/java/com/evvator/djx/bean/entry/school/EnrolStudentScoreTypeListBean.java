/*
 * Holds the by-score list of PlanOrScoreTypeBean entries, sharing its item type with the
 * by-plan-type list bean; the list is null until set.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 按分数
 */

public class EnrolStudentScoreTypeListBean extends BaseBean{
    private List<PlanOrScoreTypeBean> schoolScoreTypeList;

    public List<PlanOrScoreTypeBean> getSchoolScoreTypeList() {
        return schoolScoreTypeList;
    }

    public void setSchoolScoreTypeList(List<PlanOrScoreTypeBean> schoolScoreTypeList) {
        this.schoolScoreTypeList = schoolScoreTypeList;
    }
}
