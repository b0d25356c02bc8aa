/*
 * Holds one score row under a province: the batch name, highest, lowest and average scores, line
 * difference and lowest rank, all as strings.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 省份分数子集
 */

public class SchoolScoreChildBean extends BaseBean {
    private String batchName;//批次名称
    private String scoreMax;//分数最高
    private String scoreMin;//分数最低
    private String scoreAvg;//分数平均
    /**
     * Kept as a string like the scores; no numeric conversion happens here, so any parsing is left
     * to callers.
     */
    private String lineDiff;//线差
    /**
     * rankMin matches the field of the same name in SchoolMajorScoreBean and is also a string.
     */
    private String rankMin;

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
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

    public String getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(String scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public String getLineDiff() {
        return lineDiff;
    }

    public void setLineDiff(String lineDiff) {
        this.lineDiff = lineDiff;
    }

    public String getRankMin() {
        return rankMin;
    }

    public void setRankMin(String rankMin) {
        this.rankMin = rankMin;
    }
}
