/*
 * Caches the views of one live-course card: cover and badge images, title, start-time, heat and
 * course-count text, plus the layout_root view stored in the inherited layoutRoot field. Each
 * lookup runs once per holder, so recycled rows reuse these references.
 */
package com.evvator.djx.holder.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class LiveCourseViewHolder extends BaseViewHolder {
    public ImageView imgCover;
    public ImageView imgBadge;
    public TextView tvTitle;
    public TextView tvStartTime;
    public TextView tvHot;
    public TextView tvCourseCount;

    public LiveCourseViewHolder(View itemView) {
        super(itemView);
        // A cast throws ClassCastException if the layout gives this id a view of another type.
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        imgBadge = (ImageView) itemView.findViewById(R.id.img_badge);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
        tvHot = (TextView) itemView.findViewById(R.id.tv_hot);
        tvCourseCount = (TextView) itemView.findViewById(R.id.tv_course_count);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
