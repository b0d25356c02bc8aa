/*
 * Node in a major tree: code and name, with majorList holding child MajorBean nodes, so a tree of
 * any depth can be walked recursively.
 */
package com.evvator.djx.bean.entry.major;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 专业，majorList为下级专业
 */
public class MajorBean extends BaseBean {

    private String code;//专业代码
    private String name;//专业名称
    private List<MajorBean> majorList;//下级专业

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<MajorBean> getMajorList() {
        return majorList;
    }
}
