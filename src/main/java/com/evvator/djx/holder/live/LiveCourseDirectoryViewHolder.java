/*
 * Binds the five text views of one live-course episode row, found by id once in the constructor so
 * an adapter can write title, order, time, live type and chapter count directly.
 */
package com.evvator.djx.holder.live;

import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description 直播分集列表
 */
public class LiveCourseDirectoryViewHolder extends BaseViewHolder {
    public TextView tvTitle;
    public TextView tvOrder;
    public TextView tvTime;
    public TextView tvLiveType;
    public TextView tvChapterCount;

    public LiveCourseDirectoryViewHolder(View itemView) {
        // layoutRoot is not assigned here, so it keeps whatever BaseViewHolder gives it.
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvLiveType = (TextView) itemView.findViewById(R.id.tv_live_type);
        tvChapterCount = (TextView) itemView.findViewById(R.id.tv_chapter_count);
    }
}
