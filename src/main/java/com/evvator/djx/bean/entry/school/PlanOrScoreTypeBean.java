/*
 * One enrolment type option for plan or score queries: type id, school code and display name, all
 * read-only.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 招生计划/录取结果的招生类型
 */
public class PlanOrScoreTypeBean extends BaseBean {

    private String typeId;//类型id
    private String code;//院校代码
    private String name;//类型名称

    public String getTypeId() {
        return typeId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
