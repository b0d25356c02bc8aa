/*
 * Holds the views of one intelligence-test question row, found by id once in the constructor: a
 * text view for the question's order, one for its text, and the container for its answer choices.
 */
package com.evvator.djx.holder.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description: 智力测试数据holder
 */
public class IQTestViewHolder extends BaseViewHolder {

    public TextView tvOrder;
    public TextView tvQuestions;
    public ViewGroup layoutAnswer;

    public IQTestViewHolder(View itemView) {
        super(itemView);

        tvOrder = itemView.findViewById(R.id.tv_order);
        tvQuestions = itemView.findViewById(R.id.tv_questions);
        layoutAnswer = itemView.findViewById(R.id.rgp_answer);
    }
}
