/*
 * One option of a free-test question: name and content are read-only, while the selected flag can
 * be toggled.
 */
package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 自由测试选项
 */
public class IQTestAnswerBean extends BaseBean {

    private String name;      //选项名，如A
    private String content;   //选项内容
    /**
     * Starts false; setSelected is the only way to change it here.
     */
    private boolean selected; //是否已选，本地状态

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
