/*
 * One free-test question: the stem text plus its options, each an IQTestAnswerBean carrying its
 * own selection flag.
 */
package com.evvator.djx.bean.test;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 自由测试题目
 */
public class IQTestBean extends BaseBean {

    private String title;                   //题干
    private List<IQTestAnswerBean> options; //选项

    public String getTitle() {
        return title;
    }

    public List<IQTestAnswerBean> getOptions() {
        return options;
    }
}
