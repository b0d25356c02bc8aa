/*
 * Holds the title, trade-time and diamond-amount text views of one diamond-spending row. Each is
 * found by id once when the holder is built, so binding code can set them without searching the
 * view tree again.
 */
package com.evvator.djx.holder.history;

import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description 钻石消费记录
 */
public class ConsumeDiamondViewHolder extends BaseViewHolder {


    public TextView tvTitle;
    public TextView tvTradeTime;
    public TextView tvDiamond;

    public ConsumeDiamondViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTradeTime = (TextView) itemView.findViewById(R.id.tv_trade_time);
        tvDiamond = (TextView) itemView.findViewById(R.id.tv_diamond);
    }
}
