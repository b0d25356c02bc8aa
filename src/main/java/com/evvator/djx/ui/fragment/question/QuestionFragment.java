/*
 * Base for fragments that show one question. A caller sets the question bean, and subclasses read
 * it when they load their data.
 */
package com.evvator.djx.ui.fragment.question;

import com.evvator.djx.bean.question.QuestionItemBean;
import com.evvator.djx.ui.fragment.base.BaseFragment;

/**
 * <des>题目对应的fragment
 *
 */

public abstract class QuestionFragment extends BaseFragment {

    protected QuestionItemBean mQuestionItemBean;

    public void setQuestionItemBean(QuestionItemBean questionItemBean) {
        mQuestionItemBean = questionItemBean;
    }
}
