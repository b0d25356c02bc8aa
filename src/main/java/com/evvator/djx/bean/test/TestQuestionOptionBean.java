/*
 * Separates an option's displayed name from the value to submit; both are read-only.
 */
package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 测试题选项
 */
public class TestQuestionOptionBean extends BaseBean {

    private String name;  //显示名
    private String value; //提交的答案值

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
