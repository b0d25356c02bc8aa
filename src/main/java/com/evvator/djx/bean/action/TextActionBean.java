/*
 * Extends ActionBean with a title, a unit, edit and click flags, optional input type and length
 * limits, and a reference to a TextView. inputType and inputLength are boxed Integers that stay
 * null when no value is given. enableClick starts true and enableEdit starts false.
 */
package com.evvator.djx.bean.action;

import android.widget.TextView;

/**
 * TextAction, ActionBean扩展
 * 定义：带有标题、单位及编辑设置的ActionBean
 */
public class  TextActionBean extends ActionBean {

    /** 单位 */
    protected String unit;
    /** 是否允许编辑 */
    protected boolean enableEdit;
    /** 标题 */
    protected String title;
    /** 是否允许点击 */
    protected boolean enableClick = true;

    /** 输入长度 */
    protected Integer inputLength = null;
    /** 输入的类型，如数字类型 */
    protected Integer inputType = null;

    /**
     * No constructor sets this view reference. It is only assigned through setEtContent, so it
     * stays null until a caller attaches a view.
     */
    private TextView etContent;


    public TextActionBean() {

    }

    /**
     * This constructor leaves inputType and inputLength null and enableClick at its default of
     * true.
     */
    public TextActionBean(int imgResId, int id, String title, String text, String unit, boolean enableEdit) {
        super(imgResId, id, text);
        this.unit = unit;
        this.enableEdit = enableEdit;
        this.title = title;
    }


    /**
     * Same as the previous constructor, but it also sets the input type and maximum length. Either
     * can still be null.
     */
    public TextActionBean(int imgResId, int id, String title, String text, String unit, boolean enableEdit, Integer inputType, Integer inputLength) {
        super(imgResId, id, text);
        this.unit = unit;
        this.enableEdit = enableEdit;
        this.title = title;
        this.inputType = inputType;
        this.inputLength = inputLength;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A plain getter for the edit flag, despite not using the is-prefix.
     */
    public boolean enableEdit() {
        return enableEdit;
    }

    public void setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
    }

    public Integer getInputLength() {
        return inputLength;
    }

    public void setInputLength(Integer inputLength) {
        this.inputLength = inputLength;
    }

    public Integer getInputType() {
        return inputType;
    }

    public void setInputType(Integer inputType) {
        this.inputType = inputType;
    }

    /**
     * Returns whatever view was last stored through setEtContent, or null if none was.
     */
    public TextView getEtContent() {
        return etContent;
    }

    public void setEtContent(TextView etContent) {
        this.etContent = etContent;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }
}
