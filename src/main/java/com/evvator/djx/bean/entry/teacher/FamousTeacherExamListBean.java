/*
 * Holds one list of FamousTeacherExamBean entries on top of what BaseBean carries; the getter and
 * setter pass the same list reference through unchanged.
 */
package com.evvator.djx.bean.entry.teacher;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class FamousTeacherExamListBean extends BaseBean {

    private List<FamousTeacherExamBean> famousTeacherExamList;

    public List<FamousTeacherExamBean> getFamousTeacherExamList() {
        return famousTeacherExamList;
    }

    public void setFamousTeacherExamList(List<FamousTeacherExamBean> famousTeacherExamList) {
        this.famousTeacherExamList = famousTeacherExamList;
    }
}
