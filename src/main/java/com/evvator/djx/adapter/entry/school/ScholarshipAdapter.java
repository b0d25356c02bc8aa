/*
 * Binds each ScholarshipBean to a row that shows its name, amount of money and award condition.
 * Null fields go through GZUtils.formatNullString, and the amount and condition are placed into
 * string resource formats.
 */
package com.evvator.djx.adapter.entry.school;

import android.content.Context;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.entry.school.ScholarshipBean;
import com.evvator.djx.holder.entry.school.ScholarshipViewHolder;
import com.evvator.djx.support.utils.GZUtils;

public class ScholarshipAdapter extends BaseRecyclerViewAdapter<ScholarshipBean, ScholarshipViewHolder> {

    public ScholarshipAdapter(Context context) {
        super(context);
    }

    @Override
    public ScholarshipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScholarshipViewHolder(getItemView(R.layout.item_scholarship, parent));
    }

    @Override
    public void onBindViewHolder(ScholarshipViewHolder holder, int position) {
        ScholarshipBean bean = getData(position);

        String name = GZUtils.formatNullString(bean.getName());
        String money = getString(R.string.format_money_colon, GZUtils.formatNullString(bean.getMoney()));
        // The condition uses an html format string and goes to setHtmlText, so the description is
        // rendered as markup rather than plain text.
        String condition = getString(R.string.html_format_awards_condition_colon, GZUtils.formatNullString(bean.getDes()));

        holder.tvName.setText(name);
        holder.tvMoney.setText(money);
        holder.tvDesc.setHtmlText(condition);
    }
}
