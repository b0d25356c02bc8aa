/*
 * Model pairing a label name with a LayoutHelper.TeachingType value. Both are set together by the
 * two-argument constructor or separately through the setters.
 */
package com.evvator.djx.bean.label;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.support.helper.LayoutHelper;

/**
 * 年级学科标签实体类
 */
public class GradeSubjectLabel extends BaseBean {

    private String labelName;
    /**
     * Stored as given; the no-argument constructor leaves it null, so getType returns null until a
     * type is set.
     */
    private LayoutHelper.TeachingType type;

    public GradeSubjectLabel() {

    }

    public GradeSubjectLabel(String labelName, LayoutHelper.TeachingType type) {
        this.labelName = labelName;
        this.type = type;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public LayoutHelper.TeachingType getType() {
        return type;
    }

    public void setType(LayoutHelper.TeachingType type) {
        this.type = type;
    }
}
