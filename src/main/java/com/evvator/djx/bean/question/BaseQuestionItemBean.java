/*
 * Base bean holding a question URL in a protected field, so subclasses such as QuestionItemBean
 * can assign it directly.
 */
package com.evvator.djx.bean.question;

import com.evvator.djx.bean.base.BaseBean;

public class BaseQuestionItemBean extends BaseBean {

    protected String questionUrl;

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

}
