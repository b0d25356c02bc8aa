/*
 * Query for score distribution rows: province code, discipline, year, a score range as strings and
 * an int page. The constructor sets all six and each has a setter, so one instance can be reused
 * across pages.
 */
package com.evvator.djx.bean.http.param.entry;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 分数线档次列表参数
 */
public class ScoreDanListParam extends BaseParamBean {

    private String provinceCode;    //省份编码
    private String discipline;    //文理科
    private String year;    //年份
    private String scoreMax;    //最高分
    private String scoreMin;    //最低分
    private int page;    //页码

    /**
     * scoreMax comes before scoreMin, so passing 500 then 600 sets max 500 and min 600; nothing
     * swaps or checks them.
     */
    public ScoreDanListParam(String provinceCode, String discipline, String year, String scoreMax, String scoreMin, int page) {
        this.provinceCode = provinceCode;
        this.discipline = discipline;
        this.year = year;
        this.scoreMax = scoreMax;
        this.scoreMin = scoreMin;
        this.page = page;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getScoreMax() {
        return scoreMax;
    }

    public void setScoreMax(String scoreMax) {
        this.scoreMax = scoreMax;
    }

    public String getScoreMin() {
        return scoreMin;
    }

    public void setScoreMin(String scoreMin) {
        this.scoreMin = scoreMin;
    }

    public int getPage() {
        return page;
    }

    /**
     * Page is an int here, unlike the string page of CourseListParam.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
