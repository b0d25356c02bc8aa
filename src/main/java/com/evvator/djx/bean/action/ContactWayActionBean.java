/*
 * Contact-way input item that adds a required flag and hint text to the icon and id kept by
 * ActionBean.
 */
package com.evvator.djx.bean.action;

import android.support.annotation.DrawableRes;

/**
 * 联系方式输入项，ActionBean扩展
 * 定义：带有提示文字及是否必填
 */
public class ContactWayActionBean extends ActionBean {

    /** 是否必填 */
    private boolean required;
    /** 输入框提示文字 */
    private String value;

    public ContactWayActionBean(boolean required, int id, String value, @DrawableRes int imgResId) {
        // Passes the image resource first and the id second, the reverse of this constructor's own
        // argument order.
        super(imgResId, id);
        this.required = required;
        this.value = value;
    }

    public boolean isRequired() {
        return required;
    }

    public String getValue() {
        return value;
    }
}
