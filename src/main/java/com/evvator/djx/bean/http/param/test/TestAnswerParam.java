/*
 * Request parameter for one question's answer that pairs a question ID with the answer string.
 * Both are set once by the constructor and read through getters.
 */
package com.evvator.djx.bean.http.param.test;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 单题答案参数
 */
public class TestAnswerParam extends BaseParamBean {

    private String questionId;    //题目ID
    private String answer;    //答案

    public TestAnswerParam(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }
}
