/*
 * School detail that extends the shared id, name and image with province, type, description, the
 * lables tag list and the admission charter text. No field here or in BaseSchoolBean has a setter.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseSchoolBean;

import java.util.List;

/**
 * 院校详情
 */
public class SchoolDetailBean extends BaseSchoolBean {

    private String provinceName;//省份
    private String type;//院校类型
    private String des;//简介
    private List<String> lables;//标签
    private String constitution;//招生章程

    public String getProvinceName() {
        return provinceName;
    }

    public String getType() {
        return type;
    }

    public String getDes() {
        return des;
    }

    public List<String> getLables() {
        return lables;
    }

    public String getConstitution() {
        return constitution;
    }
}
