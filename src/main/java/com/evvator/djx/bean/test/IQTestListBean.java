/*
 * Wraps the full list of free-test questions; nothing here assigns it, so it is null until filled.
 */
package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 自由测试题目列表
 */
public class IQTestListBean extends BaseBean {

    private List<IQTestBean> questionList; //题目

    public List<IQTestBean> getQuestionList() {
        return questionList;
    }
}
