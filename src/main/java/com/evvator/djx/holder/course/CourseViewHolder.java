/*
 * Binds the views of one course row: cover, title, description, video count, play count and buy
 * state; subclasses add their own views on top of these.
 */
package com.evvator.djx.holder.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class CourseViewHolder extends BaseViewHolder {

    public ImageView imgCover;

    public TextView tvTitle;

    public TextView tvDesc;

    public TextView tvVideoNum;

    public TextView tvPlayNum;

    public TextView tvBuyState;

    public CourseViewHolder(View itemView) {
        super(itemView);

        imgCover = itemView.findViewById(R.id.img_cover);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvVideoNum = itemView.findViewById(R.id.tv_video_num);
        tvPlayNum = itemView.findViewById(R.id.tv_play_num);
        tvBuyState = itemView.findViewById(R.id.tv_buy_state);

        // Replaces the base default with the inner layout_root view; subclasses such as the course
        // collect holder inherit this choice.
        layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
