/*
 * Recommended school row that adds province, score and rank to the shared school fields, plus
 * title and hideDivider, the only two fields with setters.
 */
package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseSchoolBean;

/**
 * 推荐院校；title和hideDivider由列表页设置
 */
public class SchoolRecommendBean extends BaseSchoolBean {

    private String provinceName;//省份
    private String score;//分数
    private String rank;//排名
    /**
     * Stays null until setTitle is called.
     */
    private String title;//分组标题
    /**
     * Defaults to false, so the divider is not hidden unless a caller sets it.
     */
    private boolean hideDivider;//是否隐藏分割线

    public String getProvinceName() {
        return provinceName;
    }

    public String getScore() {
        return score;
    }

    public String getRank() {
        return rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHideDivider() {
        return hideDivider;
    }

    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
    }
}
