/*
 * School list query for score prediction with discipline, target province and source province
 * codes, all strings and all mutable.
 */
package com.evvator.djx.bean.http.param.entry.school;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 预测成绩学校列表参数
 */
public class PredictionScoreSchoolListParam extends BaseParamBean {

    private String discipline;    //文理科
    private String toCode;    //报考省份
    private String fromCode;    //生源省份

    /**
     * Order is discipline, then target, then source; the two province codes share a type, so
     * swapping toCode and fromCode would still compile.
     */
    public PredictionScoreSchoolListParam(String discipline, String toCode, String fromCode) {
        this.discipline = discipline;
        this.toCode = toCode;
        this.fromCode = fromCode;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getToCode() {
        return toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }
}
