/*
 * Holds the major list; the field is package-private, so classes in this package can reach it
 * without the accessors.
 */
package com.evvator.djx.bean.entry.major;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class MajorListBean extends BaseBean{
    List<MajorBean> majorList; //专业list集合

    public List<MajorBean> getMajorList() {
        return majorList;
    }

    public void setMajorList(List<MajorBean> majorList) {
        this.majorList = majorList;
    }
}
