/*
 * Base for school requests, holding a school id that subclasses set either through the constructor
 * or through setSchoolId.
 */
package com.evvator.djx.bean.http.param.entry.school;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 学校基础参数
 */
public class BaseSchoolParam extends BaseParamBean {

    private String schoolId;    //学校ID

    /**
     * Leaves schoolId null so subclasses can assign it later via the setter.
     */
    public BaseSchoolParam() {
    }

    public BaseSchoolParam(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
