/*
 * Groups three independent lists, two of FamousTeacherBean split into province and city lists and
 * one of CourseBean entries, each null until its setter stores the given reference.
 */
package com.evvator.djx.bean.teacher;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.course.CourseBean;

import java.util.List;

public class FamousTeacherListBean extends BaseBean {

    /**
     * Shares its element type with cityTeacherList, so which list an entry belongs in is set only
     * by the caller of each setter.
     */
    private List<FamousTeacherBean> provinceTeacherList;

    private List<FamousTeacherBean> cityTeacherList;

    /**
     * Holds CourseBean entries rather than teachers, so it is typed apart from the other two
     * lists.
     */
    private List<CourseBean> courseOfflineList;

    public List<FamousTeacherBean> getProvinceTeacherList() {
        return provinceTeacherList;
    }

    public void setProvinceTeacherList(List<FamousTeacherBean> provinceTeacherList) {
        this.provinceTeacherList = provinceTeacherList;
    }

    public List<FamousTeacherBean> getCityTeacherList() {
        return cityTeacherList;
    }

    public void setCityTeacherList(List<FamousTeacherBean> cityTeacherList) {
        this.cityTeacherList = cityTeacherList;
    }

    public List<CourseBean> getCourseOfflineList() {
        return courseOfflineList;
    }

    public void setCourseOfflineList(List<CourseBean> courseOfflineList) {
        this.courseOfflineList = courseOfflineList;
    }
}
