/*
 * Carries the four inputs of a score-prediction request: discipline, toCode, fromCode and
 * schoolId. It extends BaseParamBean directly and keeps schoolId as its own field, instead of
 * getting it through setSchoolId as MajorScoreListParam does.
 */
package com.evvator.djx.bean.http.param.entry.school;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 预测分数参数
 */
public class PredictionScoreParam extends BaseParamBean {
    private String discipline;
    private String toCode;
    private String fromCode;
    private String schoolId;

    public PredictionScoreParam() {
    }

    /**
     * The constructor takes toCode before fromCode. With four String arguments, a swapped pair
     * compiles silently, so callers must follow this order exactly.
     */
    public PredictionScoreParam(String discipline, String toCode, String fromCode, String schoolId) {
        this.discipline = discipline;
        this.toCode = toCode;
        this.fromCode = fromCode;
        this.schoolId = schoolId;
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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
