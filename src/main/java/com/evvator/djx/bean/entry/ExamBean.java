/*
 * User's exam profile: province as code plus name, discipline as code plus name, score and rank as
 * strings, and a membership state.
 */
package com.evvator.djx.bean.entry;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 考试信息
 */
public class ExamBean extends BaseBean {

    private String provinceCode;//省份code
    private String provinceName;//省份
    private String discipline;//文理科
    private String disciplineName;//文理科名称
    private String score;//分数
    private String rank;//排名
    private int vipStatus;//会员状态 1:会员

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getDiscipline() {
        return discipline;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public String getScore() {
        return score;
    }

    public String getRank() {
        return rank;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    /**
     * Lets the membership state change in place, such as to 1, while every other field stays
     * read-only.
     */
    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
