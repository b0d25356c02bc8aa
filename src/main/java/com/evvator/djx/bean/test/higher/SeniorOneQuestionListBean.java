/*
 * One subject's block in the quick-solve feed: a cover image, the subject name and its questions.
 * The cover is named image here but imageUrl in SeniorOneQuestionBean's cover-page form.
 */
package com.evvator.djx.bean.test.higher;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

/**
 * 高考秒杀的一个科目
 */
public class SeniorOneQuestionListBean extends BaseBean {

    private String image;                             //科目封面
    private String subjectName;                       //科目
    private List<SeniorOneQuestionBean> questionList; //题目

    public String getImage() {
        return image;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<SeniorOneQuestionBean> getQuestionList() {
        return questionList;
    }
}
