/*
 * Holds the schoolMajorList of CategoryProfessionBean entries behind a plain getter and setter;
 * the list stays null until it is set.
 */
package com.evvator.djx.adapter.entry;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * Description：分类美术院校bean
 */

public class CategoryProfessionListBean extends BaseBean {
    private List<CategoryProfessionBean> schoolMajorList;

    public List<CategoryProfessionBean> getSchoolMajorList() {
        return schoolMajorList;
    }

    public void setSchoolMajorList(List<CategoryProfessionBean> schoolMajorList) {
        this.schoolMajorList = schoolMajorList;
    }
}
