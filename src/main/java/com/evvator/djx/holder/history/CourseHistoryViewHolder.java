/*
 * Caches the cover image, time, delete button, title, description and two count views of one
 * course-history row. Each is found by id in the row view during construction and exposed as a
 * public field for an adapter to fill.
 */
package com.evvator.djx.holder.history;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class CourseHistoryViewHolder extends BaseViewHolder {

    public ImageView imgCover;
    public TextView tvTime;
    public ImageButton btnDelete;
    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvVideoNum;
    public TextView tvPlayNum;
    public CourseHistoryViewHolder(View itemView) {
        super(itemView);
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        btnDelete = (ImageButton) itemView.findViewById(R.id.btn_delete);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        tvVideoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
        tvPlayNum = (TextView) itemView.findViewById(R.id.tv_play_num);
        // layoutRoot is inherited from BaseViewHolder and is set to the layout_root view found
        // within itemView; it is null if the inflated layout has no such id.
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
