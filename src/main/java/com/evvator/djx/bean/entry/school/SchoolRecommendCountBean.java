/*
 * Counts of recommended schools split into top, middle and bottom tiers, plus a total.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 推荐院校数量
 */
public class SchoolRecommendCountBean extends BaseBean {

    private int topCount;//冲刺
    private int middleCount;//稳定
    private int bottomCount;//保底
    /**
     * Kept as its own value; nothing here checks it against the sum of the three tiers.
     */
    private int total;//总数

    public int getTopCount() {
        return topCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public int getBottomCount() {
        return bottomCount;
    }

    public int getTotal() {
        return total;
    }
}
