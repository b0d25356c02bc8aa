/*
 * Extends BaseAction with a subtitle colour, filling the inherited id, resId, title and subTitle
 * fields through its constructors.
 */
package com.evvator.djx.bean.my;

import android.graphics.Color;

public class MyInfoAction extends BaseAction {

    /**
     * Defaults to Color.RED; only the five-argument constructor or setSubTitleColor changes it, so
     * the no-argument and four-argument constructors keep red.
     */
    private int subTitleColor = Color.RED;

    public MyInfoAction() {

    }

    public MyInfoAction(int id, int resId, String title, String subTitle) {
        this.id = id;
        this.resId = resId;
        this.title = title;
        this.subTitle = subTitle;
    }

    public MyInfoAction(int id, int resId, String title, String subTitle, int subTitleColor) {
        this.id = id;
        this.resId = resId;
        this.title = title;
        this.subTitle = subTitle;
        this.subTitleColor = subTitleColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }
}
