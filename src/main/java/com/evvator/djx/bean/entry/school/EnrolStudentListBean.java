/*
 * Maps string keys to lists of enrolment plan entries, in a LinkedHashMap that keeps key insertion
 * order.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 招生计划list集合
 */

public class EnrolStudentListBean extends BaseBean{
    private LinkedHashMap<String,List<EnrolStudentBean>> schoolPlanMap;

    public Map<String, List<EnrolStudentBean>> getSchoolPlanMap() {
        return schoolPlanMap;
    }

    /**
     * The setter demands a LinkedHashMap, while the getter widens it to Map.
     */
    public void setSchoolPlanMap(LinkedHashMap<String, List<EnrolStudentBean>> schoolPlanMap) {
        this.schoolPlanMap = schoolPlanMap;
    }
}
