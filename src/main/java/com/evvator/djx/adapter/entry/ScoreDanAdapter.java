/*
 * Binds score table rows showing a score, a head count and a rank, with background stripes that
 * alternate by position.
 */
package com.evvator.djx.adapter.entry;

import android.content.Context;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.entry.ScoreDanBean;
import com.evvator.djx.holder.entry.ScoreDanViewHolder;
import com.evvator.djx.support.utils.GZUtils;

public class ScoreDanAdapter extends BaseRecyclerViewAdapter<ScoreDanBean, ScoreDanViewHolder> {
    public ScoreDanAdapter(Context context) {
        super(context);
    }

    @Override
    public ScoreDanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreDanViewHolder(getItemView(R.layout.item_score_dan, parent));
    }

    @Override
    public void onBindViewHolder(ScoreDanViewHolder holder, int position) {
        ScoreDanBean bean = getData(position);
        holder.tvScore.setText(GZUtils.formatNullString(bean.getScore()));
        // getNum fills the population column and getCount fills the rank column.
        holder.tvPopulation.setText(GZUtils.formatNullString(bean.getNum()));
        holder.tvRank.setText(GZUtils.formatNullString(bean.getCount()));
        holder.layoutRoot.setBackgroundResource(getBgColorResId(position));
    }

    private int getBgColorResId(int position) {
        // Even positions are white and odd ones are c_f3, so position 0 is white and position 1 is
        // c_f3.
        return position % 2 == 0 ? R.color.white : R.color.c_f3;
    }
}
