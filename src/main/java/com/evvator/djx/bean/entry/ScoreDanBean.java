/*
 * One row of a score distribution table: a score, the number of people at it and the cumulative
 * count, all kept as strings.
 */
package com.evvator.djx.bean.entry;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 一分一段
 */
public class ScoreDanBean extends BaseBean {

    private String score;//分数
    private String num;//人数
    private String count;//累计人数(排名)

    public String getScore() {
        return score;
    }

    public String getNum() {
        return num;
    }

    public String getCount() {
        return count;
    }
}
