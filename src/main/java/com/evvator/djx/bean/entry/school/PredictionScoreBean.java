/*
 * Adds a province name and undergraduate and specialty scores, all kept as strings, to what
 * BaseSchoolBean carries, and offers int views of both scores.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.support.utils.GZUtils;

public class PredictionScoreBean extends BaseSchoolBean {

    private String provinceName;//省份
    private String scoreUndergraduate;//本科分数
    private String scoreSpecialty;//专科分数

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getScoreUndergraduate() {
        return scoreUndergraduate;
    }

    public void setScoreUndergraduate(String scoreUndergraduate) {
        this.scoreUndergraduate = scoreUndergraduate;
    }

    public String getScoreSpecialty() {
        return scoreSpecialty;
    }

    /**
     * Parses the stored string through GZUtils.safeNumberFormat on each call and leaves the String
     * field as it is, so both forms stay available.
     */
    public int getScoreSpecialtyInt() {
        return GZUtils.safeNumberFormat(scoreSpecialty);
    }
    public int getScoreUndergraduateInt() {
        return GZUtils.safeNumberFormat(scoreUndergraduate);
    }

    public void setScoreSpecialty(String scoreSpecialty) {
        this.scoreSpecialty = scoreSpecialty;
    }
}
