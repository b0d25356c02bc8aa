/*
 * Editable profile row built on BaseAction. It adds a displayed value and an optional identifier,
 * and both can be changed later through setters.
 */
package com.evvator.djx.bean.my;

/**
 * 编辑个人资料的条目：value为显示的值，strId为其编号（如年级编号）
 */
public class MyEditInfoAction extends BaseAction {

    private String value;
    private String strId;

    /**
     * Leaves strId null. resId stays 0 and action stays true from BaseAction's defaults.
     */
    public MyEditInfoAction(int id, String title, String value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    /**
     * Chains to the three-argument constructor first, so id, title and value are set the same way,
     * then adds strId.
     */
    public MyEditInfoAction(int id, String title, String value, String strId) {
        this(id, title, value);
        this.strId = strId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }
}
