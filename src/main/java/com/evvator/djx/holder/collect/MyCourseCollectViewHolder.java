/*
 * Course row holder that adds a collect button on top of the views CourseViewHolder already looks
 * up.
 */
package com.evvator.djx.holder.collect;

import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.holder.course.CourseViewHolder;

public class MyCourseCollectViewHolder extends CourseViewHolder {

    public View btnCollect; // 收藏

    public MyCourseCollectViewHolder(View itemView) {
        super(itemView);
        btnCollect = itemView.findViewById(R.id.btn_collect);
    }
}
