/*
 * Wraps a list of TeacherFocusBean entries under focusList, exposed by a getter and setter sharing
 * one reference, null until set.
 */
package com.evvator.djx.bean.teacher;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class TeacherFocusListBean extends BaseBean {

    private List<TeacherFocusBean> focusList;

    public List<TeacherFocusBean> getFocusList() {
        return focusList;
    }

    public void setFocusList(List<TeacherFocusBean> focusList) {
        this.focusList = focusList;
    }
}
