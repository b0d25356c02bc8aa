/*
 * Live row holder that adds a collect button and hot-count and course-count labels to the views
 * LiveViewHolder looks up.
 */
package com.evvator.djx.holder.collect;

import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.live.LiveViewHolder;

public class MyLiveCollectViewHolder extends LiveViewHolder {

    public View btnCollect;

    public TextView tvHotCount;

    public TextView tvCourseCount;

    public MyLiveCollectViewHolder(View itemView) {
        // The parent constructor runs first, so its lookups are done before these three.
        super(itemView);
        btnCollect = itemView.findViewById(R.id.btn_collect);
        tvHotCount = itemView.findViewById(R.id.tv_hot_count);
        tvCourseCount = itemView.findViewById(R.id.tv_course_count);
    }
}
