/*
 * Wraps a list of TeacherAppointmentBean entries under appointmentList; the getter returns exactly
 * the reference the setter stored, null until then.
 */
package com.evvator.djx.bean.teacher;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class TeacherAppointmentListBean extends BaseBean {

    private List<TeacherAppointmentBean> appointmentList;

    public List<TeacherAppointmentBean> getAppointmentList() {
        return appointmentList;
    }

    public void setAppointmentList(List<TeacherAppointmentBean> appointmentList) {
        this.appointmentList = appointmentList;
    }
}
