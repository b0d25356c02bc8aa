/*
 * Binds courses into the same item_course layout and fields as the regular course list, and opens
 * CourseDetailActivity with the course id on tap. It differs in its click handling: it installs a
 * plain View.OnClickListener rather than an OnDelayedClickListener. Every tap therefore runs the
 * navigation directly, with no delay handling.
 */
package com.evvator.djx.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.holder.course.CourseViewHolder;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;

public class CourseHomeAdapter extends BaseRecyclerViewAdapter<CourseBean, CourseViewHolder> {

    public CourseHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_course, parent);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, final int position) {
        final CourseBean bean = getData(position);
        // A plain listener, so repeated taps each call myStartActivity with no delay handling.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //到课程详情
                Intent intent = getStartIntent(CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getCourseId());
                myStartActivity(intent);
            }
        });
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getSubtitle()));
        String playNum = GZUtils.trans(bean.getClickCount());
        holder.tvPlayNum.setText(playNum);
        // The video count goes through GZUtils.trans before it fills the format string, as in
        // CourseAdapter.
        String videoNum = getString(R.string.format_video_num, GZUtils.trans(bean.getVideoCount()));
        holder.tvVideoNum.setText(videoNum);
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
