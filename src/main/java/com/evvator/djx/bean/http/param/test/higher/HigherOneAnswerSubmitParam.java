/*
 * Request parameter wrapping a list of TestAnswerParam entries that are sent together in one
 * submission.
 */
package com.evvator.djx.bean.http.param.test.higher;

import com.evvator.djx.bean.http.param.BaseParamBean;
import com.evvator.djx.bean.http.param.test.TestAnswerParam;

import java.util.List;

public class HigherOneAnswerSubmitParam extends BaseParamBean {

    /**
     * Null until setQuestionList runs, since the class declares no constructor; the setter stores
     * the list reference and the getter returns that same reference.
     */
    private List<TestAnswerParam> questionList;

    public List<TestAnswerParam> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<TestAnswerParam> questionList) {
        this.questionList = questionList;
    }
}
