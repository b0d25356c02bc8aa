/*
 * Holds the by-plan-type list of PlanOrScoreTypeBean; the same item type backs the by-score list
 * bean, and the two differ only in field name.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 按计划类型
 */

public class EnrolStudentPlanTypeListBean extends BaseBean{
    private List<PlanOrScoreTypeBean> schoolPlanTypeList;

    public List<PlanOrScoreTypeBean> getSchoolPlanTypeList() {
        return schoolPlanTypeList;
    }

    public void setSchoolPlanTypeList(List<PlanOrScoreTypeBean> schoolPlanTypeList) {
        this.schoolPlanTypeList = schoolPlanTypeList;
    }
}
