/*
 * Adds question and test-question ids to the inherited questionUrl, which its constructors write
 * directly.
 */
package com.evvator.djx.bean.question;

public class QuestionItemBean extends BaseQuestionItemBean{
    private String questionId;
    /**
     * No constructor sets this; only setTestQuestionId does, so otherwise it stays null.
     */
    private String testQuestionId;
    public QuestionItemBean() {
    }

    public QuestionItemBean(String questionId,String questionUrl) {
        this.questionUrl = questionUrl;
        this.questionId=questionId;
    }

    /**
     * Leaves questionId null, unlike the two-argument form.
     */
    public QuestionItemBean(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTestQuestionId() {
        return testQuestionId;
    }

    public void setTestQuestionId(String testQuestionId) {
        this.testQuestionId = testQuestionId;
    }
}
