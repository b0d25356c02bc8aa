/*
 * Lists diamond spending records in item_consume_diamond rows, each showing the diamond amount,
 * trade time and title. Rows have no click handling.
 */
package com.evvator.djx.adapter.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.history.ConsumeDiamondBean;
import com.evvator.djx.holder.history.ConsumeDiamondViewHolder;
import com.evvator.djx.support.utils.GZUtils;

public class ConsumeDiamondAdapter extends BaseRecyclerViewAdapter<ConsumeDiamondBean, ConsumeDiamondViewHolder> {

    public ConsumeDiamondAdapter(Context context) {
        super(context);
    }

    @Override
    public ConsumeDiamondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_consume_diamond, parent);
        ConsumeDiamondViewHolder holder = new ConsumeDiamondViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ConsumeDiamondViewHolder holder, int position) {
        ConsumeDiamondBean bean = getData(position);
        // String concatenation turns the diamond value into text before it is passed to
        // formatNullString.
        holder.tvDiamond.setText(GZUtils.formatNullString("" + bean.getDiamond()));
        holder.tvTradeTime.setText(GZUtils.formatNullString(bean.getTradeTime()));
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
    }
}
