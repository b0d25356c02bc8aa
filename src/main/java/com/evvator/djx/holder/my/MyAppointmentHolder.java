/*
 * Appointment row holder with a view for each field of TeacherAppointmentBean: cover for the
 * teacher image, then name, time and state text. All are found once at construction, and
 * layoutRoot is aimed at the layout_root child.
 */
package com.evvator.djx.holder.my;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * 我预约的名师课程
 */
public class MyAppointmentHolder extends BaseViewHolder {
    public ImageView imgCover;
    public TextView tvName;
    public TextView tvTime;
    public TextView tvState;

    public MyAppointmentHolder(@NonNull View itemView) {
        super(itemView);
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvState = (TextView) itemView.findViewById(R.id.tv_state);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
