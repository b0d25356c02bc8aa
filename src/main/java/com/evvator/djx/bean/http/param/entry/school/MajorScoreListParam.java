/*
 * Builds the filter for a major score list on top of BaseSchoolParam, whose school id is set
 * through setSchoolId. The constructors form a chain: each longer one calls the next shorter one
 * with this(...) and then sets one more field. Every chain ends in the one-argument constructor
 * that stores the school id. Fields a caller does not pass stay null.
 */
package com.evvator.djx.bean.http.param.entry.school;

public class MajorScoreListParam extends BaseSchoolParam {
    private String typeId;
    private String year;
    private String discipline;
    private String batchName;

    public MajorScoreListParam() {
    }

    public MajorScoreListParam(String schoolId) {
        setSchoolId(schoolId);
    }

    public MajorScoreListParam(String schoolId,String typeId) {
        this(schoolId);
        this.typeId=typeId;
    }

    public MajorScoreListParam(String schoolId,String typeId, String year) {
        this(schoolId,typeId);
        this.year=year;
    }

    public MajorScoreListParam(String schoolId,String typeId, String year, String discipline) {
        this(schoolId,typeId,year);
        this.discipline=discipline;
    }

    /**
     * For example, new MajorScoreListParam(s, t, y, d, b) runs the one-argument constructor first.
     * It then sets typeId, year, discipline and finally batchName as each nested call returns.
     */
    public MajorScoreListParam(String schoolId, String typeId, String year, String discipline, String batchName) {
        this(schoolId,typeId,year,discipline);
        this.batchName = batchName;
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

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
}
