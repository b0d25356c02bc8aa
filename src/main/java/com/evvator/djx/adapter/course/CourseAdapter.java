/*
 * Shows a list of courses (CourseBean) in the shared item_course layout. Each row gets its title,
 * subtitle, play count, video count and cover image. A tap opens CourseDetailActivity with the
 * course id under "courseId". The row listener is an OnDelayedClickListener built with 800.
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
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;

public class CourseAdapter extends BaseRecyclerViewAdapter<CourseBean, CourseViewHolder> {

    public CourseAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_course, parent);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, final int position) {
        // The bean is final so the click listener created below can capture the bean for this
        // position.
        final CourseBean bean = getData(position);
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getSubtitle()));
        String playNum = GZUtils.trans(bean.getClickCount());
        // Unlike the course-collect adapter, the video count passes through GZUtils.trans before
        // it fills format_video_num.
        String videoNum = getString(R.string.format_video_num, GZUtils.trans(bean.getVideoCount()));
        holder.tvPlayNum.setText(playNum);
        holder.tvVideoNum.setText(videoNum);
        // The listener is replaced on every bind, so a recycled holder opens the course now bound
        // to it.
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View view) {
                //到课程详情
                Intent intent = getStartIntent(CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getCourseId());
                myStartActivity(intent);
            }
        });
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
