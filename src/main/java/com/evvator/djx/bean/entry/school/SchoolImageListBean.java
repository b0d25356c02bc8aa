/*
 * Holds the school image list as SchoolImageBean items; the getter returns the same list reference
 * it was given.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 图片列表
 */

public class SchoolImageListBean extends BaseBean {
    private List<SchoolImageBean> schoolImageList;

    public List<SchoolImageBean> getSchoolImageList() {
        return schoolImageList;
    }

    public void setSchoolImageList(List<SchoolImageBean> schoolImageList) {
        this.schoolImageList = schoolImageList;
    }
}
