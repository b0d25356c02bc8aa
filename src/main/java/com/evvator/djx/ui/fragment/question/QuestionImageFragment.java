/*
 * Shows a question as a single image, loaded from the question bean's URL at the big image size.
 */
package com.evvator.djx.ui.fragment.question;

import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;

/**
 * <des>题目图片fragment
 *
 */

public class QuestionImageFragment extends QuestionFragment {


    private ImageView mImg;

    @Override
    protected void initComponent(View currentView) {
        mImg=(ImageView) bindView(R.id.img);

    }

    @Override
    protected void initListener(View currentView) {

    }

    @Override
    protected void initData(View currentView) {
        // Reads mQuestionItemBean without a null check, so setQuestionItemBean must be called
        // before the data is loaded.
        GZUtils.displayImage(getActivity(),mQuestionItemBean.getQuestionUrl(),mImg, GZUtils.ImageLoadState.BIG);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_question_image;
    }
}
