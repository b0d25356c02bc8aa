/*
 * A grade or subject option that pairs a display name with a value. The empty constructor leaves
 * both null.
 */
package com.evvator.djx.bean.other;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 年级或科目，滚轮显示itemName
 */
public class GradeSubjectBean extends BaseBean {

    private String itemName;//名称
    private String itemValue;//值

    public GradeSubjectBean() {
    }

    public GradeSubjectBean(String itemName, String itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    /**
     * Returns the name alone, so a widget that displays items through toString shows only
     * itemName. If itemName is null, this returns null.
     */
    @Override
    public String toString() {
        return itemName;
    }
}
