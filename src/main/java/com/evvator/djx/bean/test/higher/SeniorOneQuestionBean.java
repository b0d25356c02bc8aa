/*
 * One page in the quick-solve flow: either a real question with id, page id and options, or a
 * subject cover page with only image, subject name and position. A non-null imageUrl marks the
 * cover case, while answer and position are client-side state set as pages are built and answered.
 */
package com.evvator.djx.bean.test.higher;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.test.TestQuestionOptionBean;

import java.util.List;

/**
 * 高考秒杀题目；带imageUrl的是科目封面页，不是题目
 */
public class SeniorOneQuestionBean extends BaseBean {

    private String questionId;                       //题目编号
    private String chooseQuestionId;                 //题目页面编号
    private List<TestQuestionOptionBean> optionList; //选项
    private String imageUrl;                         //封面图片
    private String subjectName;                      //科目
    private String answer;                           //所选答案，本地状态
    /**
     * Boxed Integer, so it is null until assigned rather than 0.
     */
    private Integer position;                        //在全部题目中的序号，本地状态

    /**
     * Leaves every field null, including position and imageUrl, so such an instance counts as a
     * question, not a cover.
     */
    public SeniorOneQuestionBean() {

    }

    /**
     * 科目封面页
     */
    public SeniorOneQuestionBean(String imageUrl, String subjectName, Integer position) {
        // Leaves questionId, chooseQuestionId, optionList and answer null, so cover pages carry
        // nothing to answer.
        this.imageUrl = imageUrl;
        this.subjectName = subjectName;
        this.position = position;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getChooseQuestionId() {
        return chooseQuestionId;
    }

    public List<TestQuestionOptionBean> getOptionList() {
        return optionList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Integer getPosition() {
        return position;
    }

    /**
     * Accepts null; code that unboxes getPosition into an int must check for null first or it
     * throws NullPointerException.
     */
    public void setPosition(Integer position) {
        this.position = position;
    }
}
