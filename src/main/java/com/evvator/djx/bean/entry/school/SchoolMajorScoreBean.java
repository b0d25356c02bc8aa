/*
 * Describes the scores for one major: its name, lowest rank, and average, highest and lowest
 * scores, all kept as strings.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 专业分数
 */

public class SchoolMajorScoreBean extends BaseBean {
    private String majorName;
    /**
     * Kept as a string like the scores, so an absent value stays null rather than 0; callers must
     * parse it before comparing numerically.
     */
    private String rankMin;
    private String scoreAvg;//分数平均
    private String scoreMax;//分数最高
    private String scoreMin;//分数最低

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

    public String getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(String scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public String getRankMin() {
        return rankMin;
    }

    public void setRankMin(String rankMin) {
        this.rankMin = rankMin;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
