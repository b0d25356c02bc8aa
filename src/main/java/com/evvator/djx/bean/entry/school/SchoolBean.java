/*
 * School list item that adds province, ranking and the lables tag list to the inherited id, name
 * and image; sort holds the ranking as text.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseSchoolBean;

import java.util.List;

/**
 * 院校列表项
 */
public class SchoolBean extends BaseSchoolBean {

    private String provinceName;//省份
    private String sort;//排名
    private List<String> lables;//标签

    public String getProvinceName() {
        return provinceName;
    }

    public String getSort() {
        return sort;
    }

    public List<String> getLables() {
        return lables;
    }
}
