/*
 * Holds scholarship entries as a list of ScholarshipBean in one field, returned as stored and null
 * until assigned.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class ScholarshipListBean extends BaseBean{
    private List<ScholarshipBean> schoolScholarshipList;

    public List<ScholarshipBean> getSchoolScholarshipList() {
        return schoolScholarshipList;
    }

    public void setSchoolScholarshipList(List<ScholarshipBean> schoolScholarshipList) {
        this.schoolScholarshipList = schoolScholarshipList;
    }
}
