/*
 * Base class for list rows. Its fields are protected so that subclasses such as MyEditInfoAction
 * assign id and title directly in their constructors, since id, resId and title have no setters.
 * Subtitle, clickability and position can change after creation.
 */
package com.evvator.djx.bean.my;

/**
 * 列表条目（我的、设置、编辑资料）的公共字段
 */
public class BaseAction {

    /**
     * 不可点击条目的副标题颜色
     */
    public static final int NO_ACTION_COLOR = 0xFF999999;

    protected int id;               //条目标识，一般为标题的字符串资源id
    protected int resId;            //图标资源
    protected String title;         //标题
    protected String subTitle;      //副标题
    /**
     * Starts true, so every row is clickable until setAction(false) is called.
     */
    protected boolean action = true;//是否可点击
    /**
     * Only setPosition writes this field; nothing here keeps it in step with the row's actual
     * place in the list.
     */
    protected int position;         //在列表中的位置

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
