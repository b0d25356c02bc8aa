/*
 * Edited exam info to submit: origin province code, discipline, score and rank, all strings. There
 * is no constructor taking values, so each field stays null until its setter is called.
 */
package com.evvator.djx.bean.http.param.entry;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 编辑考试信息参数
 */
public class EditExamInfoParam extends BaseParamBean {

    private String provinceCode;    //生源地
    private String discipline;    //文理科
    private String score;    //分数
    private String rank;    //排名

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

    public String getScore() {
        return score;
    }

    /**
     * Score is text and nothing here validates it, so any range check belongs before this call.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
