/*
 * Lists reports for single-subject tests in the shared report row layout and opens each one as a
 * web page. Binding formats the initial time, grade, subject, objective time and level through
 * localized format strings, after passing each value through GZUtils.formatNullString. A tap hands
 * the bound bean to startPage, which builds a WebActivity intent from the bean's test id and a
 * fixed report title.
 */
package com.evvator.djx.adapter.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.test.TestReportSingleSubjectBean;
import com.evvator.djx.holder.test.SingleTestReportViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.WebUrlUtil;
import com.evvator.djx.ui.activity.web.WebActivity;

/**
 * 单一测试出报告的适配器
 */
public class SingleTestReportAdapter extends BaseRecyclerViewAdapter<TestReportSingleSubjectBean, SingleTestReportViewHolder>{

    /**
     * These are instance initializers, so they run only after super(context) has returned and
     * getString can reach the base class's context.
     */
    private final String FORMAT_INITIAL_ANSWER_TIME = getString(R.string.format_initial_answer_time);
    private final String FORMAT_GRADE_COLON = getString(R.string.format_grade_colon);
    private final String FORMAT_SUBJECT_COLON = getString(R.string.format_subject_colon);
    private final String FORMAT_OBJECTIVE_TIME_COLON = getString(R.string.format_objective_time_colon);
    private final String WEB_TILE = getString(R.string.e_report);

    public SingleTestReportAdapter(Context context) {
        super(context);
    }

    @Override
    public SingleTestReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_single_test_report, parent);

        return new SingleTestReportViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SingleTestReportViewHolder holder, int position) {
        final TestReportSingleSubjectBean bean = getData(position);

        holder.tvInitTime.setText(String.format(FORMAT_INITIAL_ANSWER_TIME, GZUtils.formatNullString(bean.getInitTime())));
        holder.tvGradeName.setText(String.format(FORMAT_GRADE_COLON, GZUtils.formatNullString(bean.getGradeName())));
        holder.tvSubjectName.setText(String.format(FORMAT_SUBJECT_COLON, GZUtils.formatNullString(bean.getSubjectName())));
        holder.tvObjectiveTime.setText(String.format(FORMAT_OBJECTIVE_TIME_COLON, GZUtils.formatNullString(bean.getObjectiveTime())));
        holder.tvLevel.setText(GZUtils.formatNullString(bean.getLevel()));

        // The listener is replaced on every bind and captures this position's bean, so a reused
        // holder opens the report it is now showing. The 800 is passed unchanged to
        // OnDelayedClickListener.
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startPage(bean);
            }
        });
    }

    /**
     * 开启页面
     * @param bean
     */
    private void startPage(TestReportSingleSubjectBean bean) {
        // The extra keys are literal strings that WebActivity has to read under the same names.
        Intent intent = getStartIntent(WebActivity.class);
        // Unlike the composite adapter, the URL here depends only on the bean's test id.
        intent.putExtra("INTENT_KEY_PAGE_URL", WebUrlUtil.getInstance(getApplicationContext()).
                getTestSingleReportUrl(bean.getTestId()));
        intent.putExtra("INTENT_KEY_PAGE_TITLE", WEB_TILE);
        myStartActivity(intent);
    }

}
