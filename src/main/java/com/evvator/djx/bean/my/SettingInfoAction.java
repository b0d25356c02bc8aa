/*
 * Extends BaseAction for settings rows, filling id, title, subTitle and action but never assigning
 * resId.
 */
package com.evvator.djx.bean.my;

public class SettingInfoAction extends BaseAction {

    public SettingInfoAction() {

    }

    public SettingInfoAction(int id, String title, String subTitle, boolean action) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.action = action;
    }

}
