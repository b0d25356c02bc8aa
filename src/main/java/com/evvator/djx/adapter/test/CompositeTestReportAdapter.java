/*
 * Shows one row per composite test report and opens that report's web page when a row is tapped.
 * onCreateViewHolder inflates the shared single-report item layout. onBindViewHolder passes each
 * bean field through GZUtils.formatNullString and inserts it into a localized format string. The
 * tap listener hands the bean to startPage, which builds a WebActivity intent carrying a URL made
 * from the bean's grade and subject ids and a fixed page title.
 */
package com.evvator.djx.adapter.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.test.TestReportCompositeBean;
import com.evvator.djx.holder.test.SingleTestReportViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.WebUrlUtil;
import com.evvator.djx.ui.activity.web.WebActivity;

/**
 * 综合测试报告的适配器
 */
public class CompositeTestReportAdapter extends BaseRecyclerViewAdapter<TestReportCompositeBean, SingleTestReportViewHolder> {

    /**
     * Field initializers run after the base constructor returns, so these getString calls depend
     * on BaseRecyclerViewAdapter already holding the context passed to super(context).
     */
    private final String FORMAT_INITIAL_ANSWER_TIME = getString(R.string.format_initial_answer_time);
    private final String FORMAT_GRADE_COLON = getString(R.string.format_grade_colon);
    private final String FORMAT_SUBJECT_COLON = getString(R.string.format_subject_colon);
    private final String FORMAT_OBJECTIVE_TIME_COLON = getString(R.string.format_objective_time_colon);
    private final String WEB_TILE = getString(R.string.e_report);

    public CompositeTestReportAdapter(Context context) {
        super(context);
    }

    @Override
    public SingleTestReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_single_test_report, parent);

        return new SingleTestReportViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SingleTestReportViewHolder holder, int position) {
        final TestReportCompositeBean bean = getData(position);

        holder.tvInitTime.setText(String.format(FORMAT_INITIAL_ANSWER_TIME, GZUtils.formatNullString(bean.getInitTime())));
        holder.tvGradeName.setText(String.format(FORMAT_GRADE_COLON, GZUtils.formatNullString(bean.getGradeName())));
        holder.tvSubjectName.setText(String.format(FORMAT_SUBJECT_COLON, GZUtils.formatNullString(bean.getSubjectName())));
        holder.tvObjectiveTime.setText(String.format(FORMAT_OBJECTIVE_TIME_COLON, GZUtils.formatNullString(bean.getObjectiveTime())));
        holder.tvLevel.setText(GZUtils.formatNullString(bean.getLevel()));

        // A new listener is set on every bind and captures the bean for this position, so a
        // recycled holder always opens the report it currently shows. 800 is passed as-is to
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
    private void startPage(TestReportCompositeBean bean) {
        // The extras use plain string keys, so they have to match the names WebActivity reads.
        Intent intent = getStartIntent(WebActivity.class);
        // The report URL is identified by the pair of grade id and subject id, not by a single
        // test id.
        intent.putExtra("INTENT_KEY_PAGE_URL", WebUrlUtil.getInstance(getApplicationContext()).
                getTestCompositeReportUrl(bean.getGradeId(), bean.getSubjectId()));
        intent.putExtra("INTENT_KEY_PAGE_TITLE", WEB_TILE);
        myStartActivity(intent);
    }

}
