/*
 * Holds a score range and turns it into display text, using the stored Context to load the
 * localized "above" and "below" suffixes.
 */
package com.evvator.djx.bean.action;

import android.content.Context;

import com.evvator.djx.R;

/**
 * 选择分数段的ActionBean
 */
public class SelectScoreActionBean extends ActionBean {

    private Context mContext;

    /** 最小成绩 */
    private int minScore;

    /** 最大成绩 */
    private int maxScore;

    /**
     * With only a context, minScore and maxScore stay 0, so getScoreCombination returns an empty
     * string until they are set.
     */
    public SelectScoreActionBean(Context mContext) {
        this.mContext = mContext;
    }

    public SelectScoreActionBean(Context mContext, int minScore, int maxScore) {
        this(mContext);
        this.minScore = minScore;
        this.maxScore = maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * 返回组合后的成绩
     * @return
     */
    public String getScoreCombination() {
        String varScore;

        // Values of 0 or below count as missing. For example, 60 and 80 give "60-80". 60 and 0
        // give "60" plus the score_above text. 0 and 80 give "80" plus score_below. 0 and 0 give
        // an empty string.
        if (minScore > 0 && maxScore > 0) {
            varScore = minScore + "-" + maxScore;
        } else if (minScore > 0 && maxScore < 1) {
            varScore = minScore + mContext.getString(R.string.score_above);
        } else if (maxScore > 0 && minScore < 1) {
            varScore = maxScore + mContext.getString(R.string.score_below);
        } else {
            varScore = "";
        }

        return varScore;
    }
}
