/*
 * Binds the views of one coupon row: the ticket image and the value, type, threshold and
 * usable-time labels.
 */
package com.evvator.djx.holder.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class CouponViewHolder extends BaseViewHolder {

    public ImageView imgTicker;

    public TextView tvValue;

    public TextView tvType;

    public TextView tvThreshold;

    public TextView tvUsableTime;

    public CouponViewHolder(View itemView) {
        super(itemView);
        imgTicker = itemView.findViewById(R.id.img_ticker);
        tvValue = itemView.findViewById(R.id.tv_value);
        tvType = itemView.findViewById(R.id.tv_type);
        tvThreshold = itemView.findViewById(R.id.tv_threshold);
        tvUsableTime = itemView.findViewById(R.id.tv_usable_time);

        // Overrides the base default so layoutRoot is the inner layout_root view rather than the
        // whole item, letting an adapter act on that view alone.
        layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
