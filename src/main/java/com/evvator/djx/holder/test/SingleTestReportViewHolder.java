/*
 * Holds the five text views of one single-subject test report row, found by id once when the
 * holder is created, so binding code can set grade, subject, the two time values and the level
 * without looking them up again.
 */
package com.evvator.djx.holder.test;

import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description:单科测试报告
 */
public class SingleTestReportViewHolder extends BaseViewHolder {

    public TextView tvGradeName;
    public TextView tvSubjectName;
    public TextView tvObjectiveTime;
    public TextView tvInitTime;
    public TextView tvLevel;

    public SingleTestReportViewHolder(View itemView) {
        super(itemView);

        tvGradeName = itemView.findViewById(R.id.tv_grade);
        tvSubjectName = itemView.findViewById(R.id.tv_subject);
        tvObjectiveTime = itemView.findViewById(R.id.tv_objective_time);
        tvInitTime = itemView.findViewById(R.id.tv_init_time);
        tvLevel = itemView.findViewById(R.id.tv_level);
    }
}
