/*
 * Plan or score list query for one school, filtered by type id, year and discipline; every field
 * has a setter.
 */
package com.evvator.djx.bean.http.param.entry.school;

/**
 * 招生计划/分数列表参数
 */
public class PlanOrScoreListParam extends BaseSchoolParam {

    private String typeId;    //批次/科类ID
    private String year;    //年份
    private String discipline;    //文理科

    public PlanOrScoreListParam(String schoolId, String typeId, String year, String discipline) {
        // Uses the setter because schoolId is private in BaseSchoolParam; this constructor
        // implicitly runs the no-argument parent constructor first, which leaves the id null until
        // this line.
        setSchoolId(schoolId);
        this.typeId = typeId;
        this.year = year;
        this.discipline = discipline;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }
}
