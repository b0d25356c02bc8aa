/*
 * Wraps the list of SeniorOneQuestionListBean entries in a BaseBean subclass, exposed through a
 * plain getter and setter for resList.
 */
package com.evvator.djx.bean.test.higher;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 高考秒杀
 */
public class SeniorOneQuestionDataBean extends BaseBean{

    private List<SeniorOneQuestionListBean> resList;

    public List<SeniorOneQuestionListBean> getResList() {
        return resList;
    }

    public void setResList(List<SeniorOneQuestionListBean> resList) {
        this.resList = resList;
    }
}
