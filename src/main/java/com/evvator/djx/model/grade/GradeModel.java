package com.evvator.djx.model.grade;

import com.evvator.djx.bean.other.GradeSubjectBean;

import java.util.List;

/**
 * 年级列表, 由 res/raw/grade 的 JSON 解析而来: {"gradeList": [...]}
 */
public class GradeModel {

    /**
     * There is no setter, so this is filled only by parsing.
     */
    private List<GradeSubjectBean> gradeList;

    public List<GradeSubjectBean> getGradeList() {
        return gradeList;
    }
}
