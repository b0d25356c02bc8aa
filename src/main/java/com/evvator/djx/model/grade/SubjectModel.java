package com.evvator.djx.model.grade;

import com.evvator.djx.bean.other.GradeSubjectBean;

import java.util.List;

/**
 * 科目列表, 由 res/raw/subject 的 JSON 解析而来: {"subjectList": [...]}
 */
public class SubjectModel {

    /**
     * There is no setter, so this is filled only by parsing.
     */
    private List<GradeSubjectBean> subjectList;

    public List<GradeSubjectBean> getSubjectList() {
        return subjectList;
    }
}
