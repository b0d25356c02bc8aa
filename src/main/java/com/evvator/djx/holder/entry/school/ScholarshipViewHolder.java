/*
 * Scholarship row holder caching the name, amount and an HTML-capable description view.
 */
package com.evvator.djx.holder.entry.school;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;
import com.evvator.djx.widget.views.text.GZHtmlTextView;

/**
 * 奖学金Holder
 */
public class ScholarshipViewHolder extends BaseViewHolder {

    public TextView tvName;
    public TextView tvMoney;
    public GZHtmlTextView tvDesc;

    /**
     * layoutRoot stays the whole item view.
     */
    public ScholarshipViewHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvMoney = itemView.findViewById(R.id.tv_money);
        // Assigned without a cast, so tv_desc in the layout must be a GZHtmlTextView or this line
        // throws ClassCastException at construction.
        tvDesc = itemView.findViewById(R.id.tv_desc);
    }
}
