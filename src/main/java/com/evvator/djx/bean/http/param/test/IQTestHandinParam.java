/*
 * Request parameter for handing in an assessment that pairs the evaluation ID with the list of
 * answers.
 */
package com.evvator.djx.bean.http.param.test;

import com.evvator.djx.bean.http.param.BaseParamBean;

import java.util.List;

/**
 * 测评交卷参数
 */
public class IQTestHandinParam extends BaseParamBean {

    private String evaluationId;    //测评ID
    private List<String> answerList;    //按题目顺序的答案

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * up here. Each entry's position must match its question's order.
     */
    public IQTestHandinParam(String evaluationId, List<String> answerList) {
        this.evaluationId = evaluationId;
        this.answerList = answerList;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public List<String> getAnswerList() {
        return answerList;
    }
}
