/*
 * Holds one score-band row with three labels: the band itself, how many people fall in it, and the
 * accumulated rank.
 */
package com.evvator.djx.holder.entry;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * 分数段对应一段的布局
 */
public class ScoreDanViewHolder extends BaseViewHolder {

    public TextView tvScore; //分数段

    public TextView tvPopulation; //人数

    public TextView tvRank; //累积位次

    /**
     * Like the other entry holders, it leaves layoutRoot as the whole item view.
     */
    public ScoreDanViewHolder(@NonNull View itemView) {
        super(itemView);
        tvScore = itemView.findViewById(R.id.tv_score);
        tvPopulation = itemView.findViewById(R.id.tv_population);
        tvRank = itemView.findViewById(R.id.tv_rank);
    }
}
