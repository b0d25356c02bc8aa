/*
 * Holds one row that shows a district, a publish time and a query channel. Bottom, left and right
 * dividers are kept as separate fields so each can be changed on its own, and the row's
 * FrameLayout parent is kept as well.
 */
package com.evvator.djx.holder.entry;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class CheckPointsWayViewHolder extends BaseViewHolder {

    public TextView tvDistrict; //城市

    public TextView tvPublishTime; //发布时间

    public TextView tvQueryChannel; //查询渠道

    public View dividerBottom;

    public View dividerLeft;

    public View dividerRight;

    public FrameLayout layoutParent;

    public CheckPointsWayViewHolder(@NonNull View itemView) {
        super(itemView);
        tvDistrict = itemView.findViewById(R.id.tv_district);
        tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
        tvQueryChannel = itemView.findViewById(R.id.tv_query_channel);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        dividerLeft = itemView.findViewById(R.id.divider_left);
        dividerRight = itemView.findViewById(R.id.divider_right);
        // The field is typed FrameLayout, so the layout_parent view in the layout must be a
        // FrameLayout or this assignment throws a ClassCastException.
        layoutParent = itemView.findViewById(R.id.layout_parent);
    }
}
